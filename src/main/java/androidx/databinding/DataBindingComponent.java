package androidx.databinding;

/**
 * What the data-binding compiler writes for the app: the component interface. The app's binding
 * adapters are all static, so it has no members.
 */
public interface DataBindingComponent {
}
