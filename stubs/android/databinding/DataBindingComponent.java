// Stand-in for the data-binding runtime's component interface (not served here). The app's
// bindings use only the static adapters, so the component has no members.
package android.databinding;

public interface DataBindingComponent {
}
