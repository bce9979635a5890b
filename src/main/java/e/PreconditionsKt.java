/*
 * Single entry class for the assertion and precondition parts named in its metadata; not
 * instantiable.
 */
package e;

@Metadata(k = 4, mv = {1, 1, 9}, bv = {1, 0, 2}, d1 = {"kotlin/PreconditionsKt__AssertionsJVMKt", "kotlin/PreconditionsKt__PreconditionsKt"}, xi = 1)
public final class PreconditionsKt extends PreconditionsKt__PreconditionsKt {
    private PreconditionsKt() {
    }
}
