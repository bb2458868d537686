/*
 * Robolectric tests that drive the agri loan RV and BV forms step by step, the way an agent would.
 * Device provides the logged-in session, the server's case records and the started intents;
 * Screens provides pressing, typing, picking and the assertions. For each form the tests check
 * that next shows the following card, that required answers are refused one by one, that back
 * walks the cards in reverse and then leaves, that saved answers fill a reopened case, and that a
 * photo reaches the case with its stamp. The full walks also check every answer on the server
 * record under its q-key.
 */
package com.app.locationtec;

import static com.app.locationtec.Screens.assertShows;
import static com.app.locationtec.Screens.color;
import static com.app.locationtec.Screens.openFromDetails;
import static com.app.locationtec.Screens.pick;
import static com.app.locationtec.Screens.press;
import static com.app.locationtec.Screens.refused;
import static com.app.locationtec.Screens.refusedByServer;
import static com.app.locationtec.Screens.removePhoto;
import static com.app.locationtec.Screens.sentPhoto;
import static com.app.locationtec.Screens.shownCard;
import static com.app.locationtec.Screens.takePhoto;
import static com.app.locationtec.Screens.tint;
import static com.app.locationtec.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.app.locationtec.Activity.AgentSignActivity;
import com.app.locationtec.Activity.AgriCaseBvSummary;
import com.app.locationtec.Activity.AgriCaseRvSummary;
import com.app.locationtec.Activity.AgriLoanBvDetails;
import com.app.locationtec.Activity.AgriLoanRvDetails;
import com.app.locationtec.Activity.CustomerSignActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The agri loan RV and BV forms, walked by agent sam on his agri cases (case-013 to case-016). */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo stamp is checked in the uploaded pixels
@RunWith(RobolectricTestRunner.class)
public class AgriLoanFormsTest {

    /**
     * Runs before every test, so each test starts logged in with camera and location already
     * granted and no permission prompt in the way.
     */
    @Before
    public void setUp() throws Exception {
        Device.logIn("sam@locationtec.test", "sam123");
        Device.mediaStore();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        // Every form records this fixed fix as its coordinates; the full walks expect it back as
        // "18.52,73.85".
        Device.fix(18.52, 73.85);
    }

    // ---- RV ----

    @Test
    public void rvOpensFromItsCaseAndEveryStepReachesTheCase() throws Exception {
        // Opened through openFromDetails instead of open, then given time to settle, so the
        // details screen's choice of form is part of what this test covers.
        Activity rv = settled(openFromDetails("case-013", AgriLoanRvDetails.class));
        // press clicks the first view and expects the second card to show. Answering No to address
        // confirmation still moves on to person met.
        press(rv, R.id.btnAddressConfirmNo, R.id.cvPersonMetDetails);
        fill(rv, R.id.edtPersonName, "Ramesh Pawar", R.id.spRelationWithApplicant, "Father", R.id.spStability, "Others");
        // Choosing Others for stability reveals a free-text field, which must be visible before
        // anything is typed into it.
        assertTrue(rv.findViewById(R.id.edtStability).isShown());
        fill(rv, R.id.edtStability, "Since 2010");
        press(rv, R.id.btnNext, R.id.cvResidenceInformation);
        fill(rv, R.id.edtTotalAgriLand, "5 acres", R.id.edtPattaNumber, "PT-1301", R.id.spSourceofIrrigation, "Tube Well",
                R.id.edtCropType, "Sugarcane", R.id.spOwnership, "Rented");
        // Rented ownership likewise reveals a text field; its text is stored as
        // qresidenceownershiptext.
        assertTrue(rv.findViewById(R.id.edtOwnershipResidence).isShown());
        fill(rv, R.id.edtOwnershipResidence, "4000");
        press(rv, R.id.btnNext, R.id.cvFamilyInformation);
        fill(rv, R.id.edtTotalMembersCount, "6", R.id.edtEarningMembersCount, "2");
        press(rv, R.id.btnNext, R.id.cvOtherInformation);
        fill(rv, R.id.edtOfficeAddress, "Market Yard, Pune", R.id.edtResidenceProofId, "Aadhaar", R.id.spAgricultureLending, "Yes",
                R.id.spInterior, "Good", R.id.spExterior, "Average", R.id.edtVehicleDetails, "Tractor");
        press(rv, R.id.btnNext, R.id.cvCrossVerificationInformation);
        fill(rv, R.id.edtNeighbourCheck1, "Known for 10 years", R.id.edtNeighbourCheck2, "Owns the farm",
                R.id.edtTpc1Name, "Suresh More", R.id.spTpc1Checked, "Positive", R.id.edtTpc2Name, "Anil Kale", R.id.spTpc2Checked, "Not Verified");
        press(rv, R.id.btnNext, R.id.cvCpvStatus);
        // A Negative CPV status puts the rejection reason card between the CPV status and the
        // photo steps.
        press(rv, R.id.btnCpvNegative, R.id.cvNegativeReason);
        fill(rv, R.id.spRejectionReason, "Door Locked");
        press(rv, R.id.btnNext, R.id.cvTakePhoto);
        press(rv, R.id.btnTakePhotoNo, R.id.cvAgentRemarks);
        fill(rv, R.id.edtAgentRemarks, "Visited the farm");
        // Answering No to the agent signature goes straight to the summary, without the signature
        // screen.
        rv.findViewById(R.id.btnAgentSignNo).performClick();
        // The started screen must be the RV summary for this same case.
        Device.started(AgriCaseRvSummary.class, "case-013");

        JsonObject record = Device.record("case-013");
        // Every answer given above must be on the record under its key. Spinners are stored as
        // their item text. The photo answer is stored as lowercase "no", while the agent signature
        // answer stays "No".
        Device.assertAnswers(record, "locationcoordinates", "18.52,73.85", "qaddressconfirmed", "No",
                "qpersonmet", "Ramesh Pawar", "qpersonrelationship", "Father", "qpersonstability", "Others", "qpersonstabilitytext", "Since 2010",
                "qtotalagriland", "5 acres", "qlanddetails", "PT-1301", "qirrigationsource", "Tube Well", "qcroptype", "Sugarcane",
                "qresidenceownership", "Rented", "qresidenceownershiptext", "4000", "qfamilymemberscount", "6", "qearningmemberscount", "2",
                "qofficeaddress", "Market Yard, Pune", "qresidenceproofid", "Aadhaar", "qagriculturelending", "Yes", "qinterior", "Good",
                "qexterior", "Average", "qvehicledetails", "Tractor", "qneighbour1", "Known for 10 years", "qneighbour2", "Owns the farm",
                "qtpc1", "Suresh More", "qtpc1check", "Positive", "qtpc2", "Anil Kale", "qtpc2check", "Not Verified",
                "qcpvstatus", "Negative", "qrejectreason", "Door Locked", "qphoto", "no", "qagentsign", "No", "qagentremarks", "Visited the farm");
        // Skipping photos still sends an empty photos array; the key is not left out.
        assertEquals(new JsonArray(), record.get("photos"));
    }

    @Test
    public void rvRequiredFieldsRefuseEmptyInput() throws Exception {
        // These saved values are not spinner items, so the spinners stay on Select, which the next
        // line checks.
        Device.save("case-014", "qpersonstability", "Two years", "qresidenceownership", "Leased");
        Activity rv = open(AgriLoanRvDetails.class, "case-014");
        assertShows(rv, R.id.spStability, "Select", R.id.spOwnership, "Select");
        press(rv, R.id.btnAddressConfirmYes, R.id.cvPersonMetDetails);
        fill(rv, R.id.edtPersonName, "", R.id.spRelationWithApplicant, "Select", R.id.spStability, "Select");
        // The missing answers are filled one at a time, in the order the form checks them, so each
        // refusal shows the next message. An id of 0 marks a message that belongs to no edit
        // field, as with spinner choices.
        refused(rv, R.id.edtPersonName, "Enter Person Name");
        fill(rv, R.id.edtPersonName, "Meena Joshi");
        refused(rv, 0, "Select Relation With Applicant");
        fill(rv, R.id.spRelationWithApplicant, "Self");
        refused(rv, 0, "Select Stability With Applicant");
        fill(rv, R.id.spStability, "By Birth");
        refusedByServer(rv);
        // With the first step valid, the residence and family steps need nothing more here, so
        // each next passes at once.
        press(rv, R.id.btnNext, R.id.cvResidenceInformation);
        press(rv, R.id.btnNext, R.id.cvFamilyInformation);
        press(rv, R.id.btnNext, R.id.cvOtherInformation);
        fill(rv, R.id.edtResidenceProofId, "", R.id.spInterior, "Select", R.id.spExterior, "Select");
        refused(rv, R.id.edtResidenceProofId, "Enter Residence Proof Sighted");
        fill(rv, R.id.edtResidenceProofId, "Ration card");
        refused(rv, 0, "Select Interior");
        fill(rv, R.id.spInterior, "Average");
        refused(rv, 0, "Select Exterior");
        fill(rv, R.id.spExterior, "Average");
        press(rv, R.id.btnNext, R.id.cvCrossVerificationInformation);
        fill(rv, R.id.edtNeighbourCheck1, "", R.id.edtTpc1Name, "", R.id.spTpc1Checked, "Select");
        refused(rv, R.id.edtNeighbourCheck1, "Enter Neighbour Check");
        fill(rv, R.id.edtNeighbourCheck1, "Known");
        refused(rv, R.id.edtTpc1Name, "Enter TPC 1 Name");
        fill(rv, R.id.edtTpc1Name, "Vijay");
        refused(rv, 0, "Select TPC 1 Status");
        fill(rv, R.id.spTpc1Checked, "Negative");
        press(rv, R.id.btnNext, R.id.cvCpvStatus);
        press(rv, R.id.btnCpvNegative, R.id.cvNegativeReason);
        fill(rv, R.id.spRejectionReason, "Select");
        refused(rv, 0, "Select Reason of rejection");
        fill(rv, R.id.spRejectionReason, "Wrong Address");
        press(rv, R.id.btnNext, R.id.cvTakePhoto);
        // Once photos are answered Yes, next is refused until at least one photo has been
        // uploaded.
        press(rv, R.id.btnTakePhotoYes, R.id.cvPhotoView);
        refused(rv, 0, "Upload Photo");
    }

    @Test
    public void rvPositiveSkipsTheReasonNoPhotoSkipsThePhotosAndBackWalksOut() throws Exception {
        Activity rv = open(AgriLoanRvDetails.class, "case-014");
        rvToCpvStatus(rv);
        // Positive skips the rejection reason: the photo card follows CPV status directly, and
        // back from it returns to CPV status.
        press(rv, R.id.btnCpvPositive, R.id.cvTakePhoto);
        press(rv, R.id.imgBack, R.id.cvCpvStatus);
        press(rv, R.id.btnCpvPositive, R.id.cvTakePhoto);
        press(rv, R.id.btnTakePhotoNo, R.id.cvAgentRemarks);
        // Back from the remarks card returns to the photo card, not to the skipped photo view.
        press(rv, R.id.imgBack, R.id.cvTakePhoto);
        // From CPV status, back visits every earlier card in reverse order, ending at address
        // confirmation, and then leaves the form.
        backOut(rv, R.id.cvCpvStatus, R.id.cvCrossVerificationInformation, R.id.cvOtherInformation, R.id.cvFamilyInformation,
                R.id.cvResidenceInformation, R.id.cvPersonMetDetails, R.id.cvAddressConfirmation);
    }

    @Test
    public void rvPhotoIsStampedUploadedAndListedAndAgentSignatureOpensItsScreen() throws Exception {
        Activity rv = open(AgriLoanRvDetails.class, "case-014");
        rvToCpvStatus(rv);
        // Refer is stored on the case as qcpvstatus "Credit", which is asserted below.
        press(rv, R.id.btnCpvRefer, R.id.cvTakePhoto);
        press(rv, R.id.btnTakePhotoYes, R.id.cvPhotoView);
        // Taking a photo, removing it and taking another must leave exactly one photo on the case,
        // which assertStamped reads.
        takePhoto(rv);
        removePhoto(rv);
        takePhoto(rv);
        // The upload's progress dialog must be closed before next is pressed.
        assertUploadClosed();
        press(rv, R.id.btnNext, R.id.cvAgentRemarks);
        fill(rv, R.id.edtAgentRemarks, "Photo of the house");
        rv.findViewById(R.id.btnAgentSignYes).performClick();
        // Yes opens the agent signature screen with Type "Agri", which sends the agent to the RV
        // summary after signing.
        assertEquals("Agri", Device.started(AgentSignActivity.class, "case-014").getStringExtra("Type"));

        JsonObject record = Device.record("case-014");
        Device.assertAnswers(record, "qcpvstatus", "Credit", "qphoto", "yes", "qagentsign", "Yes", "qagentremarks", "Photo of the house");
        assertStamped(rv, record);
    }

    @Test
    public void rvReopenedCasePrefillsItsSteps() throws Exception {
        // Answers saved beforehand must come back into the matching fields when the case is
        // reopened.
        Device.save("case-013", "qaddressconfirmed", "Yes", "qcpvstatus", "Positive", "qpersonmet", "Kiran Pawar",
                "qpersonrelationship", "Wife", "qpersonstability", "Others", "qpersonstabilitytext", "Since marriage",
                "qtotalagriland", "3 acres", "qlanddetails", "PT-77", "qcroptype", "Cotton", "qirrigationsource", "Well",
                "qresidenceownership", "Rented", "qresidenceownershiptext", "3500", "qfamilymemberscount", "4",
                "qearningmemberscount", "1", "qofficeaddress", "Mandi Road", "qresidenceproofid", "Voter ID",
                "qvehicledetails", "Bike", "qinterior", "Below Average", "qexterior", "Good", "qagriculturelending", "No",
                "qneighbour1", "Good family", "qneighbour2", "Farmer", "qrejectreason", "Incomplete Address");
        Activity rv = settled(openFromDetails("case-013", AgriLoanRvDetails.class));
        // The saved Yes and Positive choices show as buttons tinted primaryDark.
        assertEquals(color(R.color.primaryDark), tint(rv, R.id.btnAddressConfirmYes));
        assertEquals(color(R.color.primaryDark), tint(rv, R.id.btnCpvPositive));
        assertShows(rv, R.id.edtPersonName, "Kiran Pawar", R.id.spRelationWithApplicant, "Wife", R.id.spStability, "Others",
                R.id.edtStability, "Since marriage", R.id.edtTotalAgriLand, "3 acres", R.id.edtPattaNumber, "PT-77",
                R.id.edtCropType, "Cotton", R.id.spSourceofIrrigation, "Well", R.id.spOwnership, "Rented",
                R.id.edtOwnershipResidence, "3500", R.id.edtTotalMembersCount, "4", R.id.edtEarningMembersCount, "1",
                R.id.edtOfficeAddress, "Mandi Road", R.id.edtResidenceProofId, "Voter ID", R.id.edtVehicleDetails, "Bike",
                R.id.spInterior, "Below Average", R.id.spExterior, "Good", R.id.spAgricultureLending, "No",
                R.id.edtNeighbourCheck1, "Good family", R.id.edtNeighbourCheck2, "Farmer", R.id.spRejectionReason, "Incomplete Address");
        // The saved Others and Rented answers make their text fields visible without any new
        // selection.
        assertEquals(View.VISIBLE, rv.findViewById(R.id.edtStability).getVisibility());
        assertEquals(View.VISIBLE, rv.findViewById(R.id.edtOwnershipResidence).getVisibility());
        // Even with later answers saved, the reopened form starts at its first card.
        assertTrue(rv.findViewById(R.id.cvAddressConfirmation).isShown());
    }

    // ---- BV ----

    @Test
    public void bvOpensFromItsCaseAndEveryStepReachesTheCase() throws Exception {
        Activity bv = settled(openFromDetails("case-015", AgriLoanBvDetails.class));
        // The BV form has no address confirmation card; its first card is person met, with address
        // confirmed as a spinner.
        fill(bv, R.id.edtPersonName, "Ganesh Patil", R.id.edtPersonDesignation, "Owner", R.id.edtCoOffice, "Vikas Rao",
                R.id.spAddressConfirmed, "Yes", R.id.spDesignation, "Self Employed", R.id.spNature, "Self Employed");
        press(bv, R.id.btnNext, R.id.cvBusinessDetails);
        fill(bv, R.id.spOfficeOwnership, "Rental", R.id.edtWorkingSince, "2012", R.id.edtApproxIncome, "45000",
                R.id.edtNumberofEmployees, "4", R.id.edtStocks, "Seeds and fertiliser", R.id.edtBusinessProof, "Shop licence");
        press(bv, R.id.btnNext, R.id.cvOtherDetails);
        fill(bv, R.id.spBusinessActivity, "Good", R.id.spSignBoard, "Yes", R.id.spOfficeSeen, "No", R.id.spStability, "3-4 Year");
        // Sign board Yes shows its name field. Office seen No keeps its text field hidden, yet the
        // empty text is still sent as qofficeseentext "".
        assertTrue(bv.findViewById(R.id.edtSignBoardName).isShown());
        assertFalse(bv.findViewById(R.id.edtOfficeSeen).isShown());
        fill(bv, R.id.edtSignBoardName, "Patil Agro", R.id.edtOfficeSeen, "");
        press(bv, R.id.btnNext, R.id.cvCustomerSign);
        press(bv, R.id.btnCustomerSignNo, R.id.cvCrossVerificationInformation);
        fill(bv, R.id.edtTpc1Name, "Ravi Shinde", R.id.spTpc1Checked, "1-2 Year", R.id.edtTpc2Name, "Sunil Jadhav", R.id.spTpc2Checked, "< 1Year");
        press(bv, R.id.btnNext, R.id.cvCpvStatus);
        press(bv, R.id.btnCpvNegative, R.id.cvNegativeReason);
        fill(bv, R.id.spRejectionReason, "Details Mismatch");
        press(bv, R.id.btnNext, R.id.cvTakePhoto);
        press(bv, R.id.btnTakePhotoNo, R.id.cvAgentRemarks);
        fill(bv, R.id.edtAgentRemarks, "Shop was open");
        bv.findViewById(R.id.btnAgentSignNo).performClick();
        Device.started(AgriCaseBvSummary.class, "case-015");

        JsonObject record = Device.record("case-015");
        Device.assertAnswers(record, "locationcoordinates", "18.52,73.85", "qpersonmet", "Ganesh Patil", "qpersonmetdesignation", "Owner",
                "qcooffice", "Vikas Rao", "qaddressconfirmed", "Yes", "qpersondesignation", "Self Employed", "qnature", "Self Employed",
                "qofficeownership", "Rental", "qworkingsince", "2012", "qapproxincome", "45000", "qnumberemployees", "4",
                "qstocks", "Seeds and fertiliser", "qbusinessproof", "Shop licence", "qbusinessactivity", "Good",
                "qsignboard", "Yes", "qsignboardtext", "Patil Agro", "qofficeseen", "No", "qofficeseentext", "", "qstability", "3-4 Year",
                "qcustomersign", "No", "qtpc1", "Ravi Shinde", "qtpc1check", "1-2 Year", "qtpc2", "Sunil Jadhav", "qtpc2check", "< 1Year",
                "qcpvstatus", "Negative", "qrejectreason", "Details Mismatch", "qphoto", "no", "qagentsign", "No", "qagentremarks", "Shop was open");
        // Office ownership is stored only under qofficeownership, never under the key without the
        // q prefix.
        assertFalse(record.has("officeownership"));
        assertEquals(new JsonArray(), record.get("photos"));
    }

    @Test
    public void bvRequiredFieldsRefuseEmptyInput() throws Exception {
        Activity bv = open(AgriLoanBvDetails.class, "case-016");
        fill(bv, R.id.edtPersonName, "", R.id.edtPersonDesignation, "", R.id.edtCoOffice, "",
                R.id.spAddressConfirmed, "Select", R.id.spDesignation, "Clerk", R.id.spNature, "Select");
        refused(bv, R.id.edtPersonName, "Enter Person Name");
        fill(bv, R.id.edtPersonName, "Asha Deshmukh");
        refused(bv, R.id.edtPersonDesignation, "Enter Person Designation");
        fill(bv, R.id.edtPersonDesignation, "Partner");
        refused(bv, R.id.edtCoOffice, "Enter Co Officer Name");
        fill(bv, R.id.edtCoOffice, "Nitin");
        refused(bv, 0, "Select Address Confirmed");
        fill(bv, R.id.spAddressConfirmed, "No");
        refused(bv, 0, "Select Nature of Business");
        fill(bv, R.id.spNature, "Service");
        refusedByServer(bv);
        press(bv, R.id.btnNext, R.id.cvBusinessDetails);
        fill(bv, R.id.spOfficeOwnership, "Select", R.id.edtWorkingSince, "", R.id.edtApproxIncome, "", R.id.edtNumberofEmployees, "");
        refused(bv, 0, "Select Office Ownership");
        fill(bv, R.id.spOfficeOwnership, "Owned");
        refused(bv, R.id.edtWorkingSince, "Enter Working Since");
        fill(bv, R.id.edtWorkingSince, "2019");
        refused(bv, R.id.edtApproxIncome, "Enter Approx Income");
        fill(bv, R.id.edtApproxIncome, "30000");
        refused(bv, R.id.edtNumberofEmployees, "Enter Number of Employees");
        fill(bv, R.id.edtNumberofEmployees, "2");
        press(bv, R.id.btnNext, R.id.cvOtherDetails);
        // Sign board Yes and office seen Yes each make their text field required, and both
        // refusals use the same message.
        fill(bv, R.id.spStability, "Select", R.id.spSignBoard, "Yes", R.id.edtSignBoardName, "", R.id.spOfficeSeen, "Yes", R.id.edtOfficeSeen, "");
        refused(bv, 0, "Select Stability");
        fill(bv, R.id.spStability, "1-2 Year");
        refused(bv, R.id.edtSignBoardName, "Enter The Details");
        fill(bv, R.id.edtSignBoardName, "Asha Traders");
        refused(bv, R.id.edtOfficeSeen, "Enter The Details");
        fill(bv, R.id.edtOfficeSeen, "Front office");
        press(bv, R.id.btnNext, R.id.cvCustomerSign);
        // No for the customer signature moves on to cross verification without starting another
        // screen.
        press(bv, R.id.btnCustomerSignNo, R.id.cvCrossVerificationInformation);
        fill(bv, R.id.edtTpc1Name, "", R.id.spTpc1Checked, "Select");
        refused(bv, R.id.edtTpc1Name, "Enter TPC 1 Name");
        fill(bv, R.id.edtTpc1Name, "Manoj");
        refused(bv, 0, "Select TPC 1 (Check With)");
        fill(bv, R.id.spTpc1Checked, "< 1Year");
        press(bv, R.id.btnNext, R.id.cvCpvStatus);
        press(bv, R.id.btnCpvNegative, R.id.cvNegativeReason);
        fill(bv, R.id.spRejectionReason, "Select");
        refused(bv, 0, "Select Reason of rejection");
        fill(bv, R.id.spRejectionReason, "Entry not allowed");
        press(bv, R.id.btnNext, R.id.cvTakePhoto);
        press(bv, R.id.btnTakePhotoYes, R.id.cvPhotoView);
        refused(bv, 0, "Upload Photo");
    }

    @Test
    public void bvPositiveSkipsTheReasonNoPhotoSkipsThePhotosAndBackWalksOut() throws Exception {
        Activity bv = open(AgriLoanBvDetails.class, "case-016");
        // The BV back path has no address confirmation card, so it ends at person met.
        bvToCpvStatus(bv, R.id.btnCustomerSignNo);
        press(bv, R.id.btnCpvPositive, R.id.cvTakePhoto);
        press(bv, R.id.imgBack, R.id.cvCpvStatus);
        press(bv, R.id.btnCpvPositive, R.id.cvTakePhoto);
        press(bv, R.id.btnTakePhotoNo, R.id.cvAgentRemarks);
        press(bv, R.id.imgBack, R.id.cvTakePhoto);
        backOut(bv, R.id.cvCpvStatus, R.id.cvCrossVerificationInformation, R.id.cvCustomerSign, R.id.cvOtherDetails,
                R.id.cvBusinessDetails, R.id.cvPersonMetDetails);
    }

    @Test
    public void bvCustomerSignatureOpensItsScreenAndThePhotoAndAgentSignatureFollow() throws Exception {
        Activity bv = open(AgriLoanBvDetails.class, "case-016");
        // Yes for the customer signature starts CustomerSignActivity for this case, which
        // bvToCpvStatus checks.
        bvToCpvStatus(bv, R.id.btnCustomerSignYes);
        press(bv, R.id.btnCpvPositive, R.id.cvTakePhoto);
        press(bv, R.id.btnTakePhotoYes, R.id.cvPhotoView);
        takePhoto(bv);
        removePhoto(bv);
        takePhoto(bv);
        assertUploadClosed();
        press(bv, R.id.btnNext, R.id.cvAgentRemarks);
        fill(bv, R.id.edtAgentRemarks, "Photo of the shop");
        bv.findViewById(R.id.btnAgentSignYes).performClick();
        // The Type "AgriBv" leads the agent signature screen to the BV summary.
        assertEquals("AgriBv", Device.started(AgentSignActivity.class, "case-016").getStringExtra("Type"));

        JsonObject record = Device.record("case-016");
        Device.assertAnswers(record, "qcustomersign", "Yes", "qcpvstatus", "Positive", "qphoto", "yes", "qagentsign", "Yes",
                "qagentremarks", "Photo of the shop");
        assertStamped(bv, record);
    }

    @Test
    public void bvReopenedCasePrefillsItsSteps() throws Exception {
        Device.save("case-015", "qpersonmet", "Sunita Patil", "qpersonmetdesignation", "Manager", "qpersondesignation", "Clerk",
                "qcooffice", "Ajay", "qaddressconfirmed", "No", "qnature", "Service", "qofficeownership", "Parental",
                "qworkingsince", "2015", "qapproxincome", "52000", "qnumberemployees", "7", "qstocks", "Tools", "qbusinessproof", "GST",
                "qbusinessactivity", "Below Average", "qsignboard", "Yes", "qsignboardtext", "Patil Seeds", "qofficeseen", "Yes",
                "qofficeseentext", "Back office", "qstability", ">4 Year", "qtpc1", "Dinesh", "qtpc1check", "< 1Year",
                "qtpc2", "Prakash", "qtpc2check", "1-2 Year", "qcpvstatus", "Negative", "qrejectreason", "Non Targeted Area");
        // Opened from the case's details screen, as in the full walk, so the prefill comes from
        // the server's saved record.
        Activity bv = settled(openFromDetails("case-015", AgriLoanBvDetails.class));
        assertShows(bv, R.id.edtPersonName, "Sunita Patil", R.id.edtPersonDesignation, "Manager", R.id.edtCoOffice, "Ajay",
                R.id.spAddressConfirmed, "No", R.id.spNature, "Service", R.id.spOfficeOwnership, "Parental",
                R.id.edtWorkingSince, "2015", R.id.edtApproxIncome, "52000", R.id.edtNumberofEmployees, "7", R.id.edtStocks, "Tools",
                R.id.edtBusinessProof, "GST", R.id.spBusinessActivity, "Below Average", R.id.spSignBoard, "Yes",
                R.id.edtSignBoardName, "Patil Seeds", R.id.spOfficeSeen, "Yes", R.id.edtOfficeSeen, "Back office",
                R.id.spStability, ">4 Year", R.id.edtTpc1Name, "Dinesh", R.id.spTpc1Checked, "< 1Year",
                R.id.edtTpc2Name, "Prakash", R.id.spTpc2Checked, "1-2 Year", R.id.spRejectionReason, "Non Targeted Area");
        // A saved Negative status tints the Negative button.
        assertEquals(color(R.color.primaryDark), tint(bv, R.id.btnCpvNegative));
        assertEquals(View.VISIBLE, bv.findViewById(R.id.edtSignBoardName).getVisibility());
        assertEquals(View.VISIBLE, bv.findViewById(R.id.edtOfficeSeen).getVisibility());
        // The reopened BV form starts at person met, its first card.
        assertTrue(bv.findViewById(R.id.cvPersonMetDetails).isShown());
    }

    // ---- steps ----

    /** Walks the RV form to its CPV status with the required answers. */
    private static void rvToCpvStatus(Activity rv) throws Exception {
        // Fills only the answers the RV checks require and leaves every other field empty.
        press(rv, R.id.btnAddressConfirmYes, R.id.cvPersonMetDetails);
        fill(rv, R.id.edtPersonName, "Deepa Joshi", R.id.spRelationWithApplicant, "Self", R.id.spStability, "By Birth");
        press(rv, R.id.btnNext, R.id.cvResidenceInformation);
        press(rv, R.id.btnNext, R.id.cvFamilyInformation);
        press(rv, R.id.btnNext, R.id.cvOtherInformation);
        fill(rv, R.id.edtResidenceProofId, "Aadhaar", R.id.spInterior, "Good", R.id.spExterior, "Good");
        press(rv, R.id.btnNext, R.id.cvCrossVerificationInformation);
        fill(rv, R.id.edtNeighbourCheck1, "Known", R.id.edtTpc1Name, "Vijay", R.id.spTpc1Checked, "Positive");
        press(rv, R.id.btnNext, R.id.cvCpvStatus);
    }

    /** Walks the BV form to its CPV status with the required answers, answering the customer signature with a button. */
    private static void bvToCpvStatus(Activity bv, int customerSign) throws Exception {
        fill(bv, R.id.edtPersonName, "Asha Deshmukh", R.id.edtPersonDesignation, "Partner", R.id.edtCoOffice, "Nitin",
                R.id.spAddressConfirmed, "Yes", R.id.spDesignation, "Clerk", R.id.spNature, "Service");
        press(bv, R.id.btnNext, R.id.cvBusinessDetails);
        fill(bv, R.id.spOfficeOwnership, "Owned", R.id.edtWorkingSince, "2019", R.id.edtApproxIncome, "30000", R.id.edtNumberofEmployees, "2");
        press(bv, R.id.btnNext, R.id.cvOtherDetails);
        fill(bv, R.id.spStability, "1-2 Year", R.id.spSignBoard, "No", R.id.spOfficeSeen, "No");
        press(bv, R.id.btnNext, R.id.cvCustomerSign);
        // Either button must move on to cross verification; the branch below checks what was
        // started.
        press(bv, customerSign, R.id.cvCrossVerificationInformation);
        if (customerSign == R.id.btnCustomerSignYes) {
            Device.started(CustomerSignActivity.class, "case-016");
        } else {
            // With No, no activity may have been started.
            assertNull(Device.nextStarted());
        }
        fill(bv, R.id.edtTpc1Name, "Manoj", R.id.spTpc1Checked, "< 1Year");
        press(bv, R.id.btnNext, R.id.cvCpvStatus);
    }

    /** Back shows each step card in turn, and from the first step leaves the form. */
    private static void backOut(Activity form, int... cards) throws Exception {
        for (int card : cards) {
            press(form, R.id.imgBack, card);
        }
        // Back from the first card must finish the activity.
        form.findViewById(R.id.imgBack).performClick();
        assertTrue(form.isFinishing());
    }

    /** The photo's upload showed its progress dialog, now closed. */
    private static void assertUploadClosed() {
        // The latest dialog must be a ProgressDialog, which shows an upload ran, and it must no
        // longer be showing.
        Dialog uploading = ShadowDialog.getLatestDialog();
        assertTrue(uploading instanceof ProgressDialog);
        assertFalse(uploading.isShowing());
    }

    /** The case lists one photo, without its share URL's query: a screen-sized picture with the stamp along its bottom. */
    private static void assertStamped(Activity form, JsonObject record) throws Exception {
        Bitmap photo = sentPhoto(form, record);
        // The stamp band is as tall as the form's edit view and sits at the bottom of the photo.
        // For example, a photo 1000 pixels high with a 120-pixel view puts stampTop at 880.
        int stampTop = photo.getHeight() - form.findViewById(R.id.edit).getHeight();
        // Pixel (0,0) gives the background colour. Any pixel whose red channel differs from it by
        // more than 60 counts as part of the stamp.
        int background = photo.getPixel(0, 0), inStamp = 0;
        for (int y = 0; y < photo.getHeight(); y++) {
            for (int x = 0; x < photo.getWidth(); x++) {
                if (Math.abs(Color.red(photo.getPixel(x, y)) - Color.red(background)) > 60) {
                    // Marks may start up to 8 pixels above the band, to allow for text that rises
                    // above it; in the example, any mark from y=872 down passes. A mark higher up
                    // fails with its coordinates.
                    assertTrue("mark above the stamp at " + x + "," + y, y >= stampTop - 8);
                    inStamp++;
                }
            }
        }
        // More than 200 marked pixels shows the band holds drawn text, not just a blank strip.
        assertTrue(inStamp > 200);
    }

    // ---- screens ----

    private static Activity open(Class<? extends Activity> form, String id) throws Exception {
        return settled(Device.open(form, id));
    }

    /** Lets the case's saved answers and the location fix arrive. */
    private static Activity settled(Activity form) throws InterruptedException {
        Device.settle(500);
        return form;
    }

    /** Types into fields and picks spinner items: pairs of view id and text. */
    private static void fill(Activity form, Object... answers) {
        // The arguments come in pairs: answers[i] is the view id and answers[i+1] is its text, so
        // an odd count fails on the last index.
        for (int i = 0; i < answers.length; i += 2) {
            int id = (Integer) answers[i];
            // Spinners are set by picking the item with that text; every other view gets the text
            // typed.
            if (form.findViewById(id) instanceof Spinner) {
                pick(form, id, (String) answers[i + 1]);
            } else {
                type(form, id, (String) answers[i + 1]);
            }
        }
        // Running the main looper until idle lets the work queued by typing and picking happen
        // before the next check, such as revealing a text field.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
