package androidx.databinding;

/**
 * The component data binding passes to each binding. The build tools would generate it with one
 * getter per instance binding adapter; the bindings here use only static adapters, so it is empty.
 */
public interface DataBindingComponent {
}
