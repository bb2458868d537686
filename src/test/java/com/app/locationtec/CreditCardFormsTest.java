/*
 * Drives the credit card RV and BV detail screens under Robolectric. Each test walks the form's
 * cards with Next and Back, checks which answers each card refuses, which card is shown and which
 * screen is started, and then reads the case back from the backend to compare the saved answers.
 * setUp logs in through the login screen, registers the media store provider, grants location and
 * camera and feeds a GPS fix, in that order, so every form opens with a token, a place for photos
 * and known coordinates. The fillRv and fillBv helpers fill one numbered step each, and next, back
 * and refused wrap the shared Screens helpers and then compare the shown card.
 */
package com.app.locationtec;

import static com.app.locationtec.Screens.assertShows;
import static com.app.locationtec.Screens.assertStamp;
import static com.app.locationtec.Screens.openFromDetails;
import static com.app.locationtec.Screens.pick;
import static com.app.locationtec.Screens.press;
import static com.app.locationtec.Screens.sentPhoto;
import static com.app.locationtec.Screens.shownCard;
import static com.app.locationtec.Screens.takePhoto;
import static com.app.locationtec.Screens.text;
import static com.app.locationtec.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.app.locationtec.Activity.AgentSignActivity;
import com.app.locationtec.Activity.AgriCaseBvSummary;
import com.app.locationtec.Activity.CreditCardBvDetails;
import com.app.locationtec.Activity.CreditCardRvDetails;
import com.app.locationtec.Activity.CreditCardRvSummary;
import com.app.locationtec.Activity.CustomerSignActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The credit card RV and BV forms, as agent sam walks them on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CreditCardFormsTest {

    @Before
    public void setUp() throws Exception {
        // Logging in also starts the backend and stores the access token, which Device.record
        // sends when the tests read a case back.
        Device.logIn("sam@locationtec.test", "sam123");
        // The photo steps write their images through this provider, so it is registered before any
        // form opens.
        Device.mediaStore();
        // Both permissions are granted before the fix is fed, so the forms may read the location
        // and open the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        // This fix is what the photo stamp and the saved locationcoordinates answer are compared
        // with, as "18.5204,73.8567".
        Device.fix(18.5204, 73.8567);
    }

    @Test
    public void rvFromTheCaseSavesEachStepAndAPhotoOpensTheSummaryAndReopensFilled() throws Exception {
        // Reached through the case details screen, unlike the refusal test, which opens the form
        // directly with Device.open.
        Activity form = openFromDetails("case-009", CreditCardRvDetails.class);
        // The card each step's Next leads to; steps 5 and 8 are skipped going forward.
        int[] cards = {R.id.cvPersonMetDetails, R.id.cvResidenceInformation, R.id.cvFamilyInformation, R.id.cvOtherInformation1,
                0, R.id.cvOtherInformation2, R.id.cvCrossVerificationInformation, 0, R.id.cvCpvStatus, R.id.cvTakePhoto};
        // step runs from 1 to 10 and indexes cards[step - 1]. A 0 entry skips both the fill and
        // the Next, so eight Next presses are made, ending on cvTakePhoto.
        for (int step = 1; step <= 10; step++) {
            if (cards[step - 1] != 0) {
                // The step is filled before its Next, since Next refuses a card with empty
                // answers, as the second test shows.
                fillRv(form, step);
                next(form, cards[step - 1]);
            }
        }
        // press clicks Yes and then expects the photo view card to be the one shown.
        press(form, R.id.btnTakePhotoYes, R.id.cvPhotoView);
        // Taking, removing and retaking a photo checks that a removed photo can be replaced before
        // the stamp is read.
        takePhoto(form);
        Screens.removePhoto(form);
        takePhoto(form);
        // The stamp carries the fix from setUp as latitude,longitude.
        assertStamp(form, "18.5204,73.8567");
        next(form, R.id.cvAgentRemarks);
        type(form, R.id.edtAgentRemarks, "All good");
        // Declining the agent signature leads to the RV summary for the same case instead of the
        // signature screen.
        form.findViewById(R.id.btnAgentSignNo).performClick();
        // started idles the main looper until a screen is started, then checks its class and its
        // Id extra.
        Device.started(CreditCardRvSummary.class, "case-009");
        // Each pair must match the backend's value as a string. The two ticked check boxes come
        // back comma-joined with a trailing comma, "Company Based,Watch Man,", and the photo
        // answer comes back as lower-case "yes".
        Device.assertAnswers(Device.record("case-009"), "locationcoordinates", "18.5204,73.8567", "qaddressconfirmed", "Yes", "qstayconfirmed", "Yes",
                "qpersonmet", "Nitin Gore", "qpersonrelationship", "Self", "qpersonstability", "Others", "qpersonstabilitytext", "Ten years",
                "qresidenceownership", "Rented", "qresidenceownershiptext", "12000", "qage", "44", "qeducation", "Graduate",
                "qfamilymemberscount", "4", "qearningmemberscount", "2", "qspouseworking", "Yes", "qearningmembers", "Husband",
                "qpermanentaddress", "9 Shivaji Nagar, Pune", "qverifiedfrom", "Company Based,Watch Man,", "qarea", ">1500",
                "qeaseoflocate", "Easy", "qlocalityofresidence", "Middle Class", "qresidenceconstruction", "Pukka", "qtypeofresidence", "Row House",
                "qpersonnameverification", "Neighbour A", "qpersonnameverification2", "Neighbour B", "qoccupation", "Job", "qincome", "50000",
                "qbranchdistance", "3 km", "qotherinformation", "None", "qcpvstatus", "Positive", "qphoto", "yes",
                "qagentsign", "No", "qagentremarks", "All good");
        sentPhoto(form, Device.record("case-009"));

        // Reopening the case fills the form from the backend asynchronously, so the test waits for
        // the person name before checking other fields.
        Activity again = Device.open(CreditCardRvDetails.class, "case-009");
        Device.waitFor(() -> text(again, R.id.edtPersonName).equals("Nitin Gore"));
        // The rent field is visible because the loaded ownership is Rented, so loaded answers
        // drive the same show and hide rule as a pick.
        assertEquals(View.VISIBLE, again.findViewById(R.id.edtOwnershipResidence).getVisibility());
        // Check boxes are compared as "true" or "false": ckWatchMan was clicked in step 6, and
        // ckNamePlate never was.
        assertShows(again, R.id.spStability, "Others", R.id.edtStability, "Ten years", R.id.edtOwnershipResidence, "12000",
                R.id.ckWatchMan, "true", R.id.ckNamePlate, "false", R.id.edtPersonNameVerification2, "Neighbour B", R.id.edtIncome, "50000",
                R.id.spCpvStatus, "Positive");
        // Back on the first card finishes the screen instead of moving to an earlier card.
        again.findViewById(R.id.imgBack).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void rvRefusesEmptyAnswersSkipsStepsByCpvAndPhotosAndGoesBack() throws Exception {
        Activity form = Device.open(CreditCardRvDetails.class, "case-010");
        // Field 0 means the message is expected as a Toast rather than as a field error, and the
        // card must stay on address confirmation.
        refused(form, R.id.cvAddressConfirmation, "Select Address Confirmation", 0);
        form.findViewById(R.id.btnAddressConfirmNo).performClick();
        // Answering the address question only moves the refusal on to the stay question, so each
        // answer on a card is required in turn.
        refused(form, R.id.cvAddressConfirmation, "Select Stay Confimation", 0);
        fillRv(form, 1);
        Screens.refusedByServer(form);
        next(form, R.id.cvPersonMetDetails);
        refused(form, R.id.cvPersonMetDetails, "Enter Person Name", R.id.edtPersonName);
        fillRv(form, 2);
        next(form, R.id.cvResidenceInformation);
        // Choosing Rented makes the rent amount required, and Next reports it as an error on
        // edtOwnershipResidence.
        pick(form, R.id.spOwnership, "Rented");
        refused(form, R.id.cvResidenceInformation, "Enter Rent Amount", R.id.edtOwnershipResidence);
        fillRv(form, 3);
        next(form, R.id.cvFamilyInformation);
        fillRv(form, 4);
        next(form, R.id.cvOtherInformation1);
        // Back from cvOtherInformation1 reaches cvOtherInformation, the card that forward Next
        // skipped as step 5, so it is only filled here.
        back(form, R.id.cvOtherInformation);
        // That card needs both an NBFC name and a residence status before Next leaves it.
        refused(form, R.id.cvOtherInformation, "Select Residence Status", 0);
        type(form, R.id.edtNbfcName, "HDFC");
        pick(form, R.id.spResidenceStatus, "Owned");
        next(form, R.id.cvOtherInformation1);
        // Verified From is answered by check boxes, and with none ticked Next refuses with a
        // Toast.
        refused(form, R.id.cvOtherInformation1, "Select Verified From", 0);
        fillRv(form, 6);
        next(form, R.id.cvOtherInformation2);
        fillRv(form, 7);
        next(form, R.id.cvCrossVerificationInformation);
        // Likewise, Back from cross verification reaches cvOtherInformation3, the card skipped as
        // step 8, whose two-wheeler answer is then required.
        back(form, R.id.cvOtherInformation3);
        refused(form, R.id.cvOtherInformation3, "Select Two Wheeler", 0);
        pick(form, R.id.spTwoWheeler, "Owned A/c");
        next(form, R.id.cvCrossVerificationInformation);
        fillRv(form, 9);
        // Agriculture hides the income field and requires land details instead, so the refusal
        // points at edtLandDetails.
        pick(form, R.id.spOccupation, "Agriculture");
        assertEquals(View.GONE, form.findViewById(R.id.edtIncome).getVisibility());
        refused(form, R.id.cvCrossVerificationInformation, "Enter Land Details", R.id.edtLandDetails);
        type(form, R.id.edtLandDetails, "2 acres");
        next(form, R.id.cvCpvStatus);
        refused(form, R.id.cvCpvStatus, "Select CPV Status", 0);
        // A Negative CPV status sends Next to the rejection reason card before the photo card.
        pick(form, R.id.spCpvStatus, "Negative");
        next(form, R.id.cvNegativeReason);
        refused(form, R.id.cvNegativeReason, "Select Reason of rejection", 0);
        pick(form, R.id.spRejectionReason, "Door Locked");
        next(form, R.id.cvTakePhoto);
        // After going back twice and changing to Neutral, Next goes straight to the photo card,
        // yet the earlier rejection reason stays saved as qrejectreason.
        back(form, R.id.cvNegativeReason);
        back(form, R.id.cvCpvStatus);
        pick(form, R.id.spCpvStatus, "Neutral (UnDecided)");
        next(form, R.id.cvTakePhoto);
        // The photo card hides Next, so only its Yes and No buttons move on.
        assertEquals(View.GONE, form.findViewById(R.id.btnNext).getVisibility());
        back(form, R.id.cvCpvStatus);
        next(form, R.id.cvTakePhoto);
        // Yes without taking a photo leaves the photo view unable to pass, and Next asks for an
        // upload.
        press(form, R.id.btnTakePhotoYes, R.id.cvPhotoView);
        refused(form, R.id.cvPhotoView, "Upload Photo", 0);
        back(form, R.id.cvTakePhoto);
        // No skips the photo view and goes to remarks. It is repeated after Back to check that the
        // No path still works on a return.
        press(form, R.id.btnTakePhotoNo, R.id.cvAgentRemarks);
        back(form, R.id.cvTakePhoto);
        press(form, R.id.btnTakePhotoNo, R.id.cvAgentRemarks);
        form.findViewById(R.id.btnAgentSignYes).performClick();
        // Agreeing to sign starts the agent signature screen for this case, and its Type extra
        // must be CreditRv.
        assertEquals("CreditRv", Device.started(AgentSignActivity.class, "case-010").getStringExtra("Type"));
        // The record holds the answers from both skipped cards, the final Neutral status and
        // qphoto "no".
        Device.assertAnswers(Device.record("case-010"), "qnbfcname", "HDFC", "qresidencestatus", "Owned", "qtwowheeler", "Owned A/c", "qoccupation", "Agriculture",
                "qlanddetails", "2 acres", "qrejectreason", "Door Locked", "qcpvstatus", "Neutral (UnDecided)", "qphoto", "no", "qagentsign", "Yes");
    }

    @Test
    public void bvFromTheCaseSavesEachStepAndAPhotoOpensTheSummaryAndReopensFilled() throws Exception {
        // As in the RV test, the form is reached from the case details screen.
        Activity form = openFromDetails("case-011", CreditCardBvDetails.class);
        fillBv(form, 1);
        next(form, R.id.cvBusinessDetails);
        fillBv(form, 2);
        next(form, R.id.cvOtherDetails);
        fillBv(form, 3);
        next(form, R.id.cvCustomerSign);
        // The customer sign card has no Next. No moves on to cross verification, and the saved
        // qcustomersign is "No".
        press(form, R.id.btnCustomerSignNo, R.id.cvCrossVerificationInformation);
        // BV step 4 is the customer sign card, answered by button, so fillBv has no step 4.
        fillBv(form, 5);
        next(form, R.id.cvCpvStatus);
        // BV picks its CPV status with buttons rather than a spinner, and Positive goes straight
        // to the photo card.
        press(form, R.id.btnCpvPositive, R.id.cvTakePhoto);
        press(form, R.id.btnTakePhotoYes, R.id.cvPhotoView);
        takePhoto(form);
        Screens.removePhoto(form);
        takePhoto(form);
        assertStamp(form, "18.5204,73.8567");
        next(form, R.id.cvAgentRemarks);
        type(form, R.id.edtAgentRemarks, "Office seen");
        form.findViewById(R.id.btnAgentSignNo).performClick();
        // Declining the agent signature here starts AgriCaseBvSummary for the same case.
        Device.started(AgriCaseBvSummary.class, "case-011");
        // The signboard name typed in step 3 is saved as qsignboardtext, next to qsignboard "Yes".
        Device.assertAnswers(Device.record("case-011"), "locationcoordinates", "18.5204,73.8567", "qpersonmet", "Amit Bhide", "qpersonmetdesignation", "Manager",
                "qcooffice", "Ravi Kale", "qaddressconfirmed", "Yes", "qpersondesignation", "Clerk", "qnature", "Trading", "qofficeownership", "Owned",
                "qworkingsince", "2015", "qapproxincome", "90000", "qnumberemployees", "3 - 10", "qstocks", "Seen",
                "qbusinessproof", "GST", "qbusinessactivity", "Good", "qsignboard", "Yes", "qsignboardtext", "Bhide Traders",
                "qofficeseen", "No", "qstability", "2-3 Year", "qbranchdistance", "2 km", "qotherinformation", "None", "qcustomersign", "No",
                "qtpc1", "Shop next door", "qtpc1check", "1-2 Year", "qcpvstatus", "Positive", "qphoto", "yes",
                "qagentsign", "No", "qagentremarks", "Office seen");
        sentPhoto(form, Device.record("case-011"));

        // Reopening loads the saved BV answers, so the test waits for the person name before
        // comparing the rest.
        Activity again = Device.open(CreditCardBvDetails.class, "case-011");
        Device.waitFor(() -> text(again, R.id.edtPersonName).equals("Amit Bhide"));
        assertShows(again, R.id.edtPersonDesignation, "Manager", R.id.spNumberofEmployees, "3 - 10", R.id.spSignBoard, "Yes",
                R.id.edtSignBoardName, "Bhide Traders", R.id.edtTpc1Name, "Shop next door");
        again.findViewById(R.id.imgBack).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void bvRefusesEmptyAnswersSkipsStepsByCpvAndPhotosAndGoesBack() throws Exception {
        Activity form = Device.open(CreditCardBvDetails.class, "case-012");
        // The person name is checked first. Once the name, designation and co-office are typed,
        // the refusal moves to the address confirmed spinner.
        refused(form, R.id.cvPersonMetDetails, "Enter Person Name", R.id.edtPersonName);
        type(form, R.id.edtPersonName, "Rekha Kulkarni");
        type(form, R.id.edtPersonDesignation, "Owner");
        type(form, R.id.edtCoOffice, "Ravi Kale");
        refused(form, R.id.cvPersonMetDetails, "Select Address Confirmed", 0);
        fillBv(form, 1);
        Screens.refusedByServer(form);
        next(form, R.id.cvBusinessDetails);
        // Rental ownership shows edtRent and makes it required, while fillBv step 2 later picks
        // Owned.
        pick(form, R.id.spOfficeOwnership, "Rental");
        assertEquals(View.VISIBLE, form.findViewById(R.id.edtRent).getVisibility());
        refused(form, R.id.cvBusinessDetails, "Enter Rent Amount", R.id.edtRent);
        fillBv(form, 2);
        next(form, R.id.cvOtherDetails);
        // Office seen Yes requires details in edtOfficeSeen, and fillBv step 3 then sets it back
        // to No.
        pick(form, R.id.spOfficeSeen, "Yes");
        refused(form, R.id.cvOtherDetails, "Enter The Details", R.id.edtOfficeSeen);
        fillBv(form, 3);
        next(form, R.id.cvCustomerSign);
        // The customer sign card hides Next, so only its Yes and No buttons leave it.
        assertEquals(View.GONE, form.findViewById(R.id.btnNext).getVisibility());
        // Yes moves the form on to cross verification and also starts CustomerSignActivity for
        // this case.
        press(form, R.id.btnCustomerSignYes, R.id.cvCrossVerificationInformation);
        Device.started(CustomerSignActivity.class, "case-012");
        refused(form, R.id.cvCrossVerificationInformation, "Enter TPC 1 Name", R.id.edtTpc1Name);
        fillBv(form, 5);
        next(form, R.id.cvCpvStatus);
        // Negative sends the form to the rejection reason card, which Next refuses until a reason
        // is picked.
        press(form, R.id.btnCpvNegative, R.id.cvNegativeReason);
        refused(form, R.id.cvNegativeReason, "Select Reason of rejection", 0);
        pick(form, R.id.spRejectionReason, "Door Locked");
        next(form, R.id.cvTakePhoto);
        back(form, R.id.cvNegativeReason);
        back(form, R.id.cvCpvStatus);
        // Going back to the status card and choosing Positive skips the reason card on the way
        // forward.
        press(form, R.id.btnCpvPositive, R.id.cvTakePhoto);
        back(form, R.id.cvCpvStatus);
        press(form, R.id.btnCpvPositive, R.id.cvTakePhoto);
        press(form, R.id.btnTakePhotoYes, R.id.cvPhotoView);
        refused(form, R.id.cvPhotoView, "Upload Photo", 0);
        back(form, R.id.cvTakePhoto);
        press(form, R.id.btnTakePhotoNo, R.id.cvAgentRemarks);
        back(form, R.id.cvTakePhoto);
        press(form, R.id.btnTakePhotoNo, R.id.cvAgentRemarks);
        form.findViewById(R.id.btnAgentSignYes).performClick();
        // The agent signature screen is started for this case, and its Type extra must be AgriBv.
        assertEquals("AgriBv", Device.started(AgentSignActivity.class, "case-012").getStringExtra("Type"));
        Device.assertAnswers(Device.record("case-012"), "qcustomersign", "Yes", "qrejectreason", "Door Locked", "qcpvstatus", "Positive", "qphoto", "no", "qagentsign", "Yes");
    }

    /** Fills an RV step with the answers that the first test finds on the server. */
    private static void fillRv(Activity form, int step) {
        // Steps 5 and 8 have no branch, so a call with them, or any other number, fills nothing.
        if (step == 1) {
            form.findViewById(R.id.btnAddressConfirmYes).performClick();
            pick(form, R.id.spStay, "Yes");
        } else if (step == 2) {
            type(form, R.id.edtPersonName, "Nitin Gore");
            pick(form, R.id.spRelationWithApplicant, "Self");
            // Others makes the free-text stability answer count, and it is saved as
            // qpersonstabilitytext.
            pick(form, R.id.spStability, "Others");
            type(form, R.id.edtStability, "Ten years");
        } else if (step == 3) {
            // Rented shows the rent field, and its value is saved as qresidenceownershiptext.
            pick(form, R.id.spOwnership, "Rented");
            type(form, R.id.edtOwnershipResidence, "12000");
            type(form, R.id.edtAge, "44");
            pick(form, R.id.spEducation, "Graduate");
        } else if (step == 4) {
            type(form, R.id.edtTotalMembersCount, "4");
            type(form, R.id.edtEarningMembersCount, "2");
            pick(form, R.id.spSpouseWorking, "Yes");
            pick(form, R.id.spEarningMembers, "Husband");
        } else if (step == 6) {
            type(form, R.id.edtPermanentAddress, "9 Shivaji Nagar, Pune");
            // performClick toggles a check box, so each is clicked once; filling step 6 a second
            // time would untick them.
            form.findViewById(R.id.ckCompany).performClick();
            form.findViewById(R.id.ckWatchMan).performClick();
            pick(form, R.id.spArea, ">1500");
        } else if (step == 7) {
            pick(form, R.id.spEaseofLocate, "Easy");
            pick(form, R.id.spLocality, "Middle Class");
            pick(form, R.id.spResidenceConstruction, "Pukka");
            pick(form, R.id.spResidence, "Row House");
        } else if (step == 9) {
            type(form, R.id.edtPersonNameVerification, "Neighbour A");
            type(form, R.id.edtPersonNameVerification2, "Neighbour B");
            // Job keeps the income field shown, whereas Agriculture would hide it.
            pick(form, R.id.spOccupation, "Job");
            type(form, R.id.edtIncome, "50000");
            type(form, R.id.edtBranch, "3 km");
            type(form, R.id.edtOtherInformation, "None");
        } else if (step == 10) {
            pick(form, R.id.spCpvStatus, "Positive");
        }
    }

    /** Fills a BV step with the answers that the BV test finds on the server. */
    private static void fillBv(Activity form, int step) {
        // Only steps 1, 2, 3 and 5 fill anything; step 4 is the customer sign card, answered by
        // button.
        if (step == 1) {
            type(form, R.id.edtPersonName, "Amit Bhide");
            type(form, R.id.edtPersonDesignation, "Manager");
            type(form, R.id.edtCoOffice, "Ravi Kale");
            pick(form, R.id.spAddressConfirmed, "Yes");
            pick(form, R.id.spDesignation, "Clerk");
            type(form, R.id.edtNature, "Trading");
        } else if (step == 2) {
            pick(form, R.id.spOfficeOwnership, "Owned");
            type(form, R.id.edtWorkingSince, "2015");
            type(form, R.id.edtApproxIncome, "90000");
            pick(form, R.id.spNumberofEmployees, "3 - 10");
            pick(form, R.id.spStocks, "Seen");
            type(form, R.id.edtBusinessProof, "GST");
        } else if (step == 3) {
            pick(form, R.id.spBusinessActivity, "Good");
            // Sign board Yes is followed by the board's name, saved as qsignboardtext.
            pick(form, R.id.spSignBoard, "Yes");
            type(form, R.id.edtSignBoardName, "Bhide Traders");
            pick(form, R.id.spOfficeSeen, "No");
            pick(form, R.id.spStability, "2-3 Year");
            type(form, R.id.edtBranch, "2 km");
            type(form, R.id.edtOtherInformation, "None");
        } else if (step == 5) {
            type(form, R.id.edtTpc1Name, "Shop next door");
            pick(form, R.id.spTpc1Checked, "1-2 Year");
        }
    }

    /**
     * next and back press a button and then require the given card to be the one shown.
     */
    private static void next(Activity form, int card) throws Exception {
        press(form, R.id.btnNext, card);
    }

    private static void back(Activity form, int card) throws Exception {
        press(form, R.id.imgBack, card);
    }

    /** Next says what is missing (a Toast, or the field's error) and the step, the card given, stays. */
    private static void refused(Activity form, int card, String message, int field) throws Exception {
        Screens.refused(form, field, message);
        // Checking the card after the refusal makes a Next that moved on despite its message fail
        // here.
        assertEquals(card, shownCard(form));
    }
}
