// Stands in for ReLinker's ReLinkerInstance (renamed app.nativelib.ViewHost): the loader a library finder works for.
package app.nativelib;

public class ViewHost {
}
