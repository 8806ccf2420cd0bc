// Declarations only: a name that the merged classes use and no served library has. It holds no
// library code.
package loader;

import androidx.fragment.app.FragmentHolder;

public interface Loader {
    Object load(FragmentHolder request);

    interface Callback {
        Object execute();
    }
}
