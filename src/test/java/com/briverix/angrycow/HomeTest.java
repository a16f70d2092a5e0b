package com.briverix.angrycow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void startShowsHomeWithRateDialog() {
        AppHost host = new AppHost();
        System.out.println(host.screen());
        assertEquals("Play\nSettings\nExit\n[dialog]\nRemind me later\nRate us\n", host.screen());
    }
}
