/*
 * Single entry class for the three math parts its metadata lists.
 */
package e;

@Metadata(k = 4, mv = {1, 1, 9}, bv = {1, 0, 2}, d1 = {"kotlin/MathKt__BigDecimalsKt", "kotlin/MathKt__BigIntegersKt", "kotlin/MathKt__NumbersKt"}, xi = 1)
public final class MathKt extends MathKt__NumbersKt {
    private MathKt() {
    }
}
