/*
 * Stand-in for the AndroidX data-binding runtime (androidx.databinding:databinding-runtime /
 * databinding-adapters, not served by Maven Central; databinding-common is used as served).
 * Only the members the project's generated bindings call, working as the runtime does.
 */
package androidx.databinding;

/** Holds the binding adapters' instances; the project's bindings need none. */
public interface DataBindingComponent {
}
