/*
 * Empty abstract base for the model classes that are API items.
 */
package app.model2;

public abstract class BaseModel implements ApiItem {
}
