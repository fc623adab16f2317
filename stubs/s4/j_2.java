// Stand-in for the obfuscated Google Play services Preconditions (s4.j_2): the same class as preconditions.ThreadCheck.
package s4;

import preconditions.ThreadCheck;

public final class j_2 extends ThreadCheck {
}
