package androidx.databinding;

/**
 * Stands in for the interface that the data binding compiler generates per app (databinding-runtime
 * 9.0.0 refers to it but does not ship it). The app declares no binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
