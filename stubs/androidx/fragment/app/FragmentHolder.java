// Declarations only: an AndroidX-looking name that no AndroidX release has. The merged classes
// name it; it holds no library code.
package androidx.fragment.app;

public final class FragmentHolder {
}
