// Stand-in for CrystalRangeSeekbar's range change callback (no registry here serves the library).
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
