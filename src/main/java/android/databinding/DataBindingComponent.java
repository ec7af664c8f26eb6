package android.databinding;

/**
 * The component passed to every binding factory. The app declares no binding adapters, so it has
 * no members and the default component is null.
 */
public interface DataBindingComponent {
}
