// Stand-in for a fragment helper of an outside library (not served); the favorites page only
// creates it.
package lib.helper;

public class FragmentHelper {
}
