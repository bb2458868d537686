/*
 * Builds the credit card loan details screen with no extras, then checks that its visible text
 * includes that title and that Screens.assertSecure accepts the screen.
 */
package com.app.locationtec;

import static org.junit.Assert.assertTrue;

import com.app.locationtec.Activity.CreditcardLoanDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreditcardLoanDetailsTest {

    @Test
    public void opensAsASecureScreen() {
        CreditcardLoanDetails details = Robolectric.buildActivity(CreditcardLoanDetails.class).setup().get();
        assertTrue(Device.describe(details).contains("Credit Card Loan Details"));
        Screens.assertSecure(details);
    }
}
