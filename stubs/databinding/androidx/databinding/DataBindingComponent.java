// Replacement of the AndroidX data-binding runtime, written for the generated classes of this app.
package androidx.databinding;

public interface DataBindingComponent {
}
