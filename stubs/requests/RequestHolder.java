// Declarations only: a name that the merged classes use and no served library has. It holds no
// library code.
package requests;

import loader.Loader;

public final class RequestHolder {
    public Loader store;
}
