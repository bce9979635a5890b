/*
 * Single entry class for the standard and synchronized parts its metadata lists.
 */
package e;

@Metadata(k = 4, mv = {1, 1, 9}, bv = {1, 0, 2}, d1 = {"kotlin/StandardKt__StandardKt", "kotlin/StandardKt__SynchronizedKt"}, xi = 1)
public final class StandardKt extends StandardKt__SynchronizedKt {
    private StandardKt() {
    }
}
