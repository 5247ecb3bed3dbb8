/*
 * ArrayList subclass whose constructor ignores its capacity, next and title arguments.
 */
package app.model2;

import java.util.ArrayList;

public class ItemList<E> extends ArrayList<E> {

    public ItemList(int initialCapacity, String next, String title) {
    }
}
