/*
 * Lookup table from each LazyThreadSafetyMode ordinal to a switch case number: SYNCHRONIZED gives
 * 1, PUBLICATION gives 2 and NONE gives 3. Any other ordinal stays 0.
 */
package e;

@Metadata(k = 3, mv = {1, 1, 9}, bv = {1, 0, 2})
public final class p_2 {
    public static final int[] $SwitchMap$e$LazyThreadSafetyMode = new int[LazyThreadSafetyMode.values().length];

    static {
        $SwitchMap$e$LazyThreadSafetyMode[LazyThreadSafetyMode.SYNCHRONIZED.ordinal()] = 1;
        $SwitchMap$e$LazyThreadSafetyMode[LazyThreadSafetyMode.PUBLICATION.ordinal()] = 2;
        $SwitchMap$e$LazyThreadSafetyMode[LazyThreadSafetyMode.NONE.ordinal()] = 3;
    }
}
