/*
 * Checks SinInterpolator against sin(x·π/2) at both ends and at the midpoint.
 */
package com.hg.gunsandglory.graphics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SinInterpolatorTest {

	@Test
	public void followsAQuarterSine() {
		SinInterpolator interpolator = new SinInterpolator();
		assertEquals(0f, interpolator.getInterpolation(0f), 1e-6f);
		// sin(π/4) is about 0.7071.
		assertEquals(0.7071f, interpolator.getInterpolation(0.5f), 1e-4f);
		assertEquals(1f, interpolator.getInterpolation(1f), 1e-6f);
	}
}
