/*
 * Stand-in for androidx.databinding's DataBindingComponent (databinding-runtime, not served): the
 * component handed to the generated bindings.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
