package androidx.databinding;

/**
 * Written as the data-binding compiler writes it for this app: the component that would hand out the
 * instances behind instance (non-static) binding adapters. The app has none, so it declares nothing.
 */
public interface DataBindingComponent {
}
