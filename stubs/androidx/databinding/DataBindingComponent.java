// Stand-in for androidx.databinding.DataBindingComponent of the data-binding runtime, which no
// registry here serves. The app declares no binding adapters that need a component.
package androidx.databinding;

public interface DataBindingComponent {
}
