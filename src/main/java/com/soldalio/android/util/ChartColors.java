package com.soldalio.android.util;

/**
 * The colours of the charts, one for each option in option order.
 */
public class ChartColors {

    /**
     * There are ten entries, so index 10 and up is out of range.
     */
    public static final int[] MATERIAL_COLORS = {
            0xFF2196F3, 0xFFF44336, 0xFF4CAF50, 0xFFFF9800, 0xFF9C27B0,
            0xFF009688, 0xFFFFEB3B, 0xFF795548, 0xFFE91E63, 0xFF607D8B
    };
}
