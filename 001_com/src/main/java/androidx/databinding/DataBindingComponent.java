package androidx.databinding;

/**
 * The component interface that the data-binding compiler generates for the app; the app declares
 * no binding adapters on instances, so it has no methods.
 */
public interface DataBindingComponent {
}
