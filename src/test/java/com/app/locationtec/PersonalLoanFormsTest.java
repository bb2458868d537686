/*
 * Drives the personal loan RV and BV verification forms under Robolectric as a logged-in agent
 * would, opening each one from a case's details with location permission granted and a GPS fix
 * set. The tests move through the cards with Next. They check the refusal shown for each required
 * answer, which card appears after each choice and each back press, and that the answers are
 * merged into the case's Firestore document under the keys in RV_ANSWERS and BV_ANSWERS. Helpers
 * seed or wipe that document beforehand and read it back afterwards. The photo helper follows the
 * camera and storage permission path, then checks the stamped stored file, its Photo subcollection
 * entry and its deletion.
 */
package com.app.locationtec;

import static com.app.locationtec.Screens.assertShows;
import static com.app.locationtec.Screens.assertStamp;
import static com.app.locationtec.Screens.chooseCamera;
import static com.app.locationtec.Screens.color;
import static com.app.locationtec.Screens.openFromDetails;
import static com.app.locationtec.Screens.photoListed;
import static com.app.locationtec.Screens.pick;
import static com.app.locationtec.Screens.shownCard;
import static com.app.locationtec.Screens.tint;
import static com.app.locationtec.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.app.locationtec.Activity.AgentSignActivity;
import com.app.locationtec.Activity.AgriCaseBvSummary;
import com.app.locationtec.Activity.CreditCardRvSummary;
import com.app.locationtec.Activity.CustomerSignActivity;
import com.app.locationtec.Activity.PersonalLoanBvDetails;
import com.app.locationtec.Activity.PersonalLoanRvDetails;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The personal loan RV and BV forms, opened from a case's details as the agent sam would. */
@RunWith(RobolectricTestRunner.class)
public class PersonalLoanFormsTest {

    /** What the RV walk below answers, under the form's Firestore keys. */
    private static final String[] RV_ANSWERS = {
            "QAddressConfirmed", "Yes", "QPersonMet", "Mahesh Shinde", "QPersonRelationship", "Self",
            "QPersonStability", "Others", "QPersonStabilityText", "Since 2015",
            "QResidenceOwnership", "Rented", "QResidenceOwnershipText", "12000 a month",
            "QFamilyMembersCount", "4", "QEarningMembersCount", "2", "QSpouseWorking", "Yes", "QEarningMembers", "Father",
            "QNbfcName", "Bajaj Finance", "QLoanAmount", "300000", "QPurpose", "Home repair", "QResidenceStatus", "Rented",
            "QPermanentAddress", "7 MG Road, Pune", "QContactPerson", "Suresh", "QRent", "12000", "QTelephoneNumber", "",
            "QVerifiedFrom", "Name Plate,Watch Man,", "QArea", "400 To 800", "QAssetDetails", "TV",
            "QAssetAppliedFor", "Fridge", "QAssetToBeUsedBy", "Family",
            "QEaseOfLocate", "Easy", "QLandmark", "Near temple", "QTypeOfResidence", "Row House",
            "QLocalityOfResidence", "Middle Class", "QAreaofResidence", "Non Negative Area", "QResidenceConstruction", "Pukka",
            "QCommentOnExterior", "Garden", "QCommentOnInterior", "Clean", "QAssetSeenAtResidence", "Television",
            "QTwoWheeler", "Owned A/c", "QTwoWheelerModelName", "Activa", "QTwoWheelerYear", "2019", "QCar", "Select",
            "QCarModelName", "", "QCarYear", "", "QVehicleUsedBy", "Self",
            "QPersonNameVerification", "Mahesh", "QApplicantDetailsConfirmed", "Yes", "QNegativeFeedback", "None",
            "QResidenceLocked", "No", "QCpvStatus", "Negative", "QRejectReason", "Door Locked"};

    /** What the BV walk below answers, under the form's Firestore keys. */
    private static final String[] BV_ANSWERS = {
            "QPersonMet", "Kiran Bapat", "QPersonMetDesignation", "Owner", "QCoOffice", "Anil",
            "QAddressConfirmed", "Yes", "QPersonDesignation", "Self Employed", "QNature", "Self Employed",
            "QOfficeOwnership", "Owned", "QWorkingSince", "2012", "QApproxIncome", "50000", "QNumberEmployees", "6",
            "QStocks", "Seen", "QBusinessProof", "Shop licence",
            "QBusinessActivity", "Good", "QSignBoard", "Yes", "QSignBoardText", "Bapat Stores",
            "QOfficeSeen", "Yes", "QOfficeSeenText", "Front office", "QStability", ">4 Year",
            "QTpc1", "Neighbour", "QTpc1Check", "1-2 Year", "QTpc2", "", "QTpc2Check", "Select",
            "QCpvStatus", "Negative", "QRejectReason", "Entry not allowed"};

    /**
     * The application context, used for intents, for the files and cache directories and for the
     * package manager.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, because each form needs the logged-in agent and Device's media store
     * in place before it is opened.
     */
    @Before
    public void setUp() throws Exception {
        Device.logIn("sam@locationtec.test", "sam123");
        Device.mediaStore();
    }

    @Test
    public void rvRefusesEmptyAnswersMergesEachStepIntoTheCaseAndTheAgentSignLeadsOn() throws Exception {
        // Deleting the document means no required field is already answered, so every refusal can
        // show. Firestore's delete does not remove subcollections such as Photo.
        wipe("case-017");
        // A stability that is no longer an option leaves the spinner at Select, as if unanswered.
        save("case-017", "QPersonStability", "Two years");
        Activity form = open("case-017", PersonalLoanRvDetails.class);
        rvSteps(form, true);
        // The CPV status is refused in the same way as the walked steps, and Negative is the
        // status that leads on to the rejection reason card.
        answer(form, true, "Select CPV Status", () -> pick(form, R.id.spCpvStatus, "Negative"));
        next(form);
        answer(form, true, "Select Reason of rejection", () -> pick(form, R.id.spRejectionReason, "Door Locked"));
        next(form);
        // Photo No moves on to the remarks card, and the stored answers then hold QPhoto No with
        // an empty Photo.
        form.findViewById(R.id.btnTakePhotoNo).performClick();
        type(form, R.id.edtAgentRemarks, "Met at home");
        agentSignLeadsOn(form, "case-017", CreditCardRvSummary.class, "CreditRv");
        // RV_ANSWERS also covers values that were never entered. QTelephoneNumber stays empty,
        // QCar keeps Select with empty model and year, and QPersonStability now holds Others in
        // place of the seeded value. QVerifiedFrom is the labels of the ticked boxes, each
        // followed by a comma.
        assertAnswers("case-017", RV_ANSWERS);
        assertAnswers("case-017", "QPhoto", "No", "Photo", "", "QAgentSign", "Yes", "QAgentRemarks", "Met at home");
    }

    @Test
    public void rvPhotoIsStampedStoredListedAndClosed() throws Exception {
        Activity form = open("case-018", PersonalLoanRvDetails.class);
        rvSteps(form, false);
        // No refusals are checked here. A Positive status goes on to the photo question, where the
        // shared photo helper begins.
        pick(form, R.id.spCpvStatus, "Positive");
        next(form);
        photoIsStampedStoredListedAndClosed(form, "case-018");
    }

    @Test
    public void rvReopenedCaseShowsItsAnswers() throws Exception {
        // Merges the whole RV answer set into the case, then opens the form to read the fields
        // back.
        save("case-018", RV_ANSWERS);
        Activity form = open("case-018", PersonalLoanRvDetails.class);
        // Address confirmed Yes shows as the Yes button tinted primaryDark, not as a field value.
        assertEquals(color(R.color.primaryDark), tint(form, R.id.btnAddressConfirmYes));
        // assertShows takes pairs of view id and expected text. Checkboxes compare as true or
        // false, so the saved Name Plate,Watch Man, must tick exactly those two of the four boxes.
        assertShows(form, R.id.edtPersonName, "Mahesh Shinde", R.id.spRelationWithApplicant, "Self", R.id.spStability, "Others",
                R.id.edtStability, "Since 2015", R.id.spOwnership, "Rented", R.id.edtOwnershipResidence, "12000 a month",
                R.id.edtTotalMembersCount, "4", R.id.edtEarningMembersCount, "2", R.id.spSpouseWorking, "Yes", R.id.spEarningMembers, "Father",
                R.id.edtNbfcName, "Bajaj Finance", R.id.edtLoanAmount, "300000", R.id.edtPurpose, "Home repair", R.id.spResidenceStatus, "Rented",
                R.id.edtPermanentAddress, "7 MG Road, Pune", R.id.edtContactPerson, "Suresh", R.id.edtRent, "12000",
                R.id.ckCompany, "false", R.id.ckNamePlate, "true", R.id.ckSociety, "false", R.id.ckWatchMan, "true",
                R.id.spArea, "400 To 800", R.id.edtAssetDetails, "TV", R.id.edtAssetAppliedFor, "Fridge", R.id.edtAssetUsed, "Family",
                R.id.spEaseofLocate, "Easy", R.id.edtLandmark, "Near temple", R.id.spResidence, "Row House", R.id.spLocality, "Middle Class",
                R.id.spAreaofResidence, "Non Negative Area", R.id.spResidenceConstruction, "Pukka", R.id.spCommentExterior, "Garden",
                R.id.spInterior, "Clean", R.id.spAsset, "Television", R.id.spTwoWheeler, "Owned A/c", R.id.edtBikeModel, "Activa",
                R.id.edtBikeManufacture, "2019", R.id.spCar, "Select", R.id.spVehicleUsed, "Self", R.id.edtPersonNameVerification, "Mahesh",
                R.id.spApplicationDetails, "Yes", R.id.edtNegative, "None", R.id.spVerificationLocked, "No", R.id.spCpvStatus, "Negative");
        // Both free text fields are visible when the case is reopened, next to their saved spinner
        // values Others and Rented.
        assertEquals(View.VISIBLE, form.findViewById(R.id.edtStability).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.edtOwnershipResidence).getVisibility());
    }

    @Test
    public void closedFormsNoLongerFollowTheirPhotos() throws Exception {
        for (Class<? extends Activity> type : Arrays.asList(PersonalLoanRvDetails.class, PersonalLoanBvDetails.class)) {
            // Each form is built directly with the Id extra instead of being opened through the
            // details screen, because only its photo list matters here.
            ActivityController<? extends Activity> form = Robolectric.buildActivity(type, new Intent(context, type).putExtra("Id", "case-018")).setup();
            Device.settle(100);
            RecyclerView list = form.get().findViewById(R.id.imgView);
            // Keeps the adapter the list had while the form was live, so it can be compared after
            // the form is destroyed.
            RecyclerView.Adapter<?> shown = list.getAdapter();
            form.pause().stop().destroy();
            // document() takes the slash path as a document in case-018's Photo subcollection. The
            // document is named after the form class, so each pass adds a new entry.
            save("case-018/Photo/" + type.getSimpleName(), "Photo", "file:///photo.webp");
            Device.settle(100);
            // The destroyed form's list must still hold the same adapter object, which shows the
            // new Photo snapshot did not reach it.
            assertSame(shown, list.getAdapter());
        }
    }

    @Test
    public void rvCpvStatusPhotoAnswerAndBackPickTheSteps() throws Exception {
        Activity first = open("case-018", PersonalLoanRvDetails.class);
        // Address No skips straight to the person met card. Two back presses then return to the
        // first card and finish the activity.
        first.findViewById(R.id.btnAddressConfirmNo).performClick();
        assertEquals(R.id.cvPersonMetDetails, shownCard(first));
        first.findViewById(R.id.imgBack).performClick();
        assertEquals(R.id.cvAddressConfirmation, shownCard(first));
        first.findViewById(R.id.imgBack).performClick();
        assertTrue(first.isFinishing());

        Activity form = open("case-018", PersonalLoanRvDetails.class);
        rvSteps(form, false);
        // Refer to Credit leads to the rejection reason card, as Negative does, while Neutral goes
        // to the photo question.
        pick(form, R.id.spCpvStatus, "Refer to Credit");
        next(form);
        assertEquals(R.id.cvNegativeReason, shownCard(form));
        form.onBackPressed();
        pick(form, R.id.spCpvStatus, "Neutral (UnDecided)");
        next(form);
        assertEquals(R.id.cvTakePhoto, shownCard(form));
        // Back from the photo question returns to CPV status. Next keeps Neutral, so it lands on
        // the photo question again.
        form.onBackPressed();
        assertEquals(R.id.cvCpvStatus, shownCard(form));
        next(form);
        form.findViewById(R.id.btnTakePhotoNo).performClick();
        assertEquals(R.id.cvAgentRemarks, shownCard(form));
        form.onBackPressed();
        assertEquals(R.id.cvTakePhoto, shownCard(form));
        // Photo Yes shows the photo view card, where the remarks path is not offered.
        form.findViewById(R.id.btnTakePhotoYes).performClick();
        assertEquals(R.id.cvPhotoView, shownCard(form));
    }

    @Test
    public void bvRefusesEmptyAnswersMergesEachStepIntoTheCaseAndTheAgentSignLeadsOn() throws Exception {
        // Starts from an empty case document so that every BV refusal can show.
        wipe("case-019");
        Activity form = open("case-019", PersonalLoanBvDetails.class);
        bvSteps(form, true, R.id.btnCustomerSignNo);
        // The Negative button moves on by itself to the rejection reason card, where Next is
        // refused until a reason is picked.
        form.findViewById(R.id.btnCpvNegative).performClick();
        answer(form, true, "Select Reason of rejection", () -> pick(form, R.id.spRejectionReason, "Entry not allowed"));
        next(form);
        form.findViewById(R.id.btnTakePhotoNo).performClick();
        type(form, R.id.edtAgentRemarks, "Shop open");
        // For the BV form, Agent sign No opens AgriCaseBvSummary, and the signature screen gets
        // the Type AgriBv.
        agentSignLeadsOn(form, "case-019", AgriCaseBvSummary.class, "AgriBv");
        assertAnswers("case-019", BV_ANSWERS);
        assertAnswers("case-019", "QCustomerSign", "No", "QPhoto", "No", "Photo", "", "QAgentSign", "Yes", "QAgentRemarks", "Shop open");
    }

    @Test
    public void bvCustomerSignatureYesOpensItsScreenAndPhotoIsStampedStoredListedAndClosed() throws Exception {
        Activity form = open("case-020", PersonalLoanBvDetails.class);
        bvSteps(form, false, R.id.btnCustomerSignYes);
        // The signature screen opened over the form, which moved on to cross verification.
        Device.started(CustomerSignActivity.class, "case-020");
        // Choosing Yes is saved as QCustomerSign Yes, even though the signature screen was only
        // started.
        assertAnswers("case-020", "QCustomerSign", "Yes");
        // The Positive button goes straight to the photo question, where the photo helper begins.
        form.findViewById(R.id.btnCpvPositive).performClick();
        photoIsStampedStoredListedAndClosed(form, "case-020");
    }

    @Test
    public void bvReopenedCaseShowsItsAnswers() throws Exception {
        save("case-020", BV_ANSWERS);
        Activity form = open("case-020", PersonalLoanBvDetails.class);
        assertShows(form, R.id.edtPersonName, "Kiran Bapat", R.id.edtPersonDesignation, "Owner", R.id.edtCoOffice, "Anil",
                R.id.spAddressConfirmed, "Yes", R.id.spDesignation, "Self Employed", R.id.spNature, "Self Employed",
                R.id.spOfficeOwnership, "Owned", R.id.edtWorkingSince, "2012", R.id.edtApproxIncome, "50000",
                R.id.edtNumberofEmployees, "6", R.id.edtStocks, "Seen", R.id.edtBusinessProof, "Shop licence",
                R.id.spBusinessActivity, "Good", R.id.spSignBoard, "Yes", R.id.edtSignBoardName, "Bapat Stores",
                R.id.spOfficeSeen, "Yes", R.id.edtOfficeSeen, "Front office", R.id.spStability, ">4 Year",
                R.id.edtTpc1Name, "Neighbour", R.id.spTpc1Checked, "1-2 Year", R.id.edtTpc2Name, "", R.id.spTpc2Checked, "Select",
                R.id.spRejectionReason, "Entry not allowed");
        // The saved QCpvStatus Negative shows as the tinted Negative button, and the saved
        // rejection reason fills its spinner, even though neither card is on screen.
        assertEquals(color(R.color.primaryDark), tint(form, R.id.btnCpvNegative));
    }

    @Test
    public void bvCpvAnswerPhotoAnswerAndBackPickTheSteps() throws Exception {
        Activity form = open("case-020", PersonalLoanBvDetails.class);
        bvSteps(form, false, R.id.btnCustomerSignNo);
        form.findViewById(R.id.btnCpvPositive).performClick();
        assertEquals(R.id.cvTakePhoto, shownCard(form));
        // Back from the photo question returns to the CPV buttons. Pressing Negative then leads to
        // the reason card instead.
        form.onBackPressed();
        assertEquals(R.id.cvCpvStatus, shownCard(form));
        form.findViewById(R.id.btnCpvNegative).performClick();
        assertEquals(R.id.cvNegativeReason, shownCard(form));
        pick(form, R.id.spRejectionReason, "Door Locked");
        next(form);
        form.findViewById(R.id.btnTakePhotoNo).performClick();
        assertEquals(R.id.cvAgentRemarks, shownCard(form));
        form.onBackPressed();
        assertEquals(R.id.cvTakePhoto, shownCard(form));
        // Seven presses of the back icon, counted as steps 8 down to 2, bring the form from the
        // photo question back to the first card. One more press finishes the activity.
        for (int step = 8; step > 1; step--) {
            form.findViewById(R.id.imgBack).performClick();
        }
        assertEquals(R.id.cvPersonMetDetails, shownCard(form));
        form.findViewById(R.id.imgBack).performClick();
        assertTrue(form.isFinishing());
    }

    /** Walks RV steps 1 to 9 with the answers above, up to the CPV status; with refusals, Next is first pressed without each required one. */
    private static void rvSteps(Activity form, boolean refusals) throws Exception {
        // Address Yes moves on by itself, without a press of Next.
        form.findViewById(R.id.btnAddressConfirmYes).performClick();
        answer(form, refusals, "Enter Person Name", () -> type(form, R.id.edtPersonName, "Mahesh Shinde"));
        answer(form, refusals, "Select Relation With Applicant", () -> pick(form, R.id.spRelationWithApplicant, "Self"));
        // Choosing Others is followed by its free text, which is typed without a refusal check.
        answer(form, refusals, "Select Stability With Applicant", () -> pick(form, R.id.spStability, "Others"));
        type(form, R.id.edtStability, "Since 2015");
        next(form);
        answer(form, refusals, "Select Ownership of Residence", () -> pick(form, R.id.spOwnership, "Rented"));
        type(form, R.id.edtOwnershipResidence, "12000 a month");
        next(form);
        // The family counts and spouse working are filled without refusals, and only Earning
        // Members is demanded on this card.
        type(form, R.id.edtTotalMembersCount, "4");
        type(form, R.id.edtEarningMembersCount, "2");
        pick(form, R.id.spSpouseWorking, "Yes");
        answer(form, refusals, "Select Earning Members", () -> pick(form, R.id.spEarningMembers, "Father"));
        next(form);
        type(form, R.id.edtNbfcName, "Bajaj Finance");
        type(form, R.id.edtLoanAmount, "300000");
        type(form, R.id.edtPurpose, "Home repair");
        answer(form, refusals, "Select Residence Status", () -> pick(form, R.id.spResidenceStatus, "Rented"));
        next(form);
        type(form, R.id.edtPermanentAddress, "7 MG Road, Pune");
        type(form, R.id.edtContactPerson, "Suresh");
        type(form, R.id.edtRent, "12000");
        type(form, R.id.edtAssetDetails, "TV");
        type(form, R.id.edtAssetAppliedFor, "Fridge");
        type(form, R.id.edtAssetUsed, "Family");
        // Verified From is answered by ticking two checkboxes, and the saved value joins their
        // labels, each with a trailing comma.
        answer(form, refusals, "Select Verified From", () -> {
            ((CheckBox) form.findViewById(R.id.ckNamePlate)).setChecked(true);
            ((CheckBox) form.findViewById(R.id.ckWatchMan)).setChecked(true);
        });
        answer(form, refusals, "Select Area", () -> pick(form, R.id.spArea, "400 To 800"));
        next(form);
        type(form, R.id.edtLandmark, "Near temple");
        pick(form, R.id.spLocality, "Middle Class");
        pick(form, R.id.spAreaofResidence, "Non Negative Area");
        pick(form, R.id.spResidenceConstruction, "Pukka");
        pick(form, R.id.spCommentExterior, "Garden");
        pick(form, R.id.spInterior, "Clean");
        pick(form, R.id.spAsset, "Television");
        answer(form, refusals, "Select Ease of Locate Address", () -> pick(form, R.id.spEaseofLocate, "Easy"));
        answer(form, refusals, "Select Type of Residence", () -> pick(form, R.id.spResidence, "Row House"));
        next(form);
        type(form, R.id.edtBikeModel, "Activa");
        type(form, R.id.edtBikeManufacture, "2019");
        pick(form, R.id.spVehicleUsed, "Self");
        answer(form, refusals, "Select Two Wheeler", () -> pick(form, R.id.spTwoWheeler, "Owned A/c"));
        next(form);
        pick(form, R.id.spApplicationDetails, "Yes");
        type(form, R.id.edtNegative, "None");
        pick(form, R.id.spVerificationLocked, "No");
        // The verification card reuses the message Enter Person Name for its own name field.
        answer(form, refusals, "Enter Person Name", () -> type(form, R.id.edtPersonNameVerification, "Mahesh"));
        next(form);
        // After the address card and eight presses of Next, the form rests on CPV status, ready
        // for the caller's choice.
        assertEquals(R.id.cvCpvStatus, shownCard(form));
    }

    /** Walks BV steps 1 to 5 with the answers above, up to the CPV status; with refusals, Next is first pressed without each required one. */
    private static void bvSteps(Activity form, boolean refusals, int customerSign) throws Exception {
        // The BV form opens on the person met card, which has three required text fields.
        answer(form, refusals, "Enter Person Name", () -> type(form, R.id.edtPersonName, "Kiran Bapat"));
        answer(form, refusals, "Enter Person Designation", () -> type(form, R.id.edtPersonDesignation, "Owner"));
        answer(form, refusals, "Enter Co Officer Name", () -> type(form, R.id.edtCoOffice, "Anil"));
        pick(form, R.id.spDesignation, "Self Employed");
        answer(form, refusals, "Select Address Confirmed", () -> pick(form, R.id.spAddressConfirmed, "Yes"));
        answer(form, refusals, "Select Nature of Business", () -> pick(form, R.id.spNature, "Self Employed"));
        next(form);
        type(form, R.id.edtStocks, "Seen");
        type(form, R.id.edtBusinessProof, "Shop licence");
        answer(form, refusals, "Select Office Ownership", () -> pick(form, R.id.spOfficeOwnership, "Owned"));
        answer(form, refusals, "Enter Working Since", () -> type(form, R.id.edtWorkingSince, "2012"));
        answer(form, refusals, "Enter Approx Income", () -> type(form, R.id.edtApproxIncome, "50000"));
        answer(form, refusals, "Enter Number of Employees", () -> type(form, R.id.edtNumberofEmployees, "6"));
        next(form);
        pick(form, R.id.spBusinessActivity, "Good");
        answer(form, refusals, "Select Stability", () -> pick(form, R.id.spStability, ">4 Year"));
        // With Sign board and Office seen set to Yes, each asks for its detail text, and both
        // refusals read Enter The Details.
        pick(form, R.id.spSignBoard, "Yes");
        answer(form, refusals, "Enter The Details", () -> type(form, R.id.edtSignBoardName, "Bapat Stores"));
        pick(form, R.id.spOfficeSeen, "Yes");
        answer(form, refusals, "Enter The Details", () -> type(form, R.id.edtOfficeSeen, "Front office"));
        next(form);
        // customerSign is the id of either the Yes or the No button. The TPC answers that follow
        // are given on the next card, and Yes also starts the signature screen.
        form.findViewById(customerSign).performClick();
        answer(form, refusals, "Enter TPC 1 Name", () -> type(form, R.id.edtTpc1Name, "Neighbour"));
        answer(form, refusals, "Select TPC 1 (Check With)", () -> pick(form, R.id.spTpc1Checked, "1-2 Year"));
        next(form);
        assertEquals(R.id.cvCpvStatus, shownCard(form));
    }

    /** With refusals, Next without the answer shows its message and stays on the step; then the answer is given. */
    private static void answer(Activity form, boolean refusals, String message, Runnable give) throws Exception {
        // Without refusals, only the answer is given.
        if (refusals) {
            // The card is read before Next, so that the test can check Next left the form on that
            // card.
            int card = shownCard(form);
            // Clearing the toasts first stops a toast from an earlier step being read as this
            // refusal.
            ShadowToast.reset();
            next(form);
            String toast = ShadowToast.getTextOfLatestToast();
            // A refusal is either a toast or an error set on an empty EditText of the card. A null
            // toast therefore falls back to searching the card's views, and the assertion fails if
            // neither holds the message.
            assertEquals(message, toast != null ? toast : error(form.findViewById(card)));
            assertEquals(card, shownCard(form));
        }
        give.run();
        // Idling the main looper lets spinner selection and other posted callbacks run before the
        // next action.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Agent sign No opens the summary, Yes the agent's signature screen, each for the case. */
    private static void agentSignLeadsOn(Activity form, String id, Class<?> summary, String type) throws Exception {
        // Both buttons are pressed on the same form, No first. Each must start its own screen for
        // the case.
        form.findViewById(R.id.btnAgentSignNo).performClick();
        Device.started(summary, id);
        form.findViewById(R.id.btnAgentSignYes).performClick();
        // Apart from the case id, only the Type extra is checked, for example CreditRv for the RV
        // form.
        assertEquals(type, Device.started(AgentSignActivity.class, id).getStringExtra("Type"));
    }

    /**
     * From the photo question: Next wants a photo; a camera photo taken as a new user (camera, then
     * Dexter's storage permissions) is stamped, stored, listed, lets the form on, and its close icon
     * deletes it.
     */
    private void photoIsStampedStoredListedAndClosed(Activity form, String id) throws Exception {
        form.findViewById(R.id.btnTakePhotoYes).performClick();
        ShadowToast.reset();
        next(form);
        // With Photo Yes but no photo taken yet, Next is refused with the Upload Photo toast.
        assertEquals("Upload Photo", ShadowToast.getTextOfLatestToast());
        List<DocumentSnapshot> photos = new ArrayList<>();
        // Copies the case's Photo subcollection into photos on every snapshot, so the list follows
        // both adds and deletes.
        document(id).collection("Photo").addSnapshotListener((value, error) -> {
            photos.clear();
            photos.addAll(value.getDocuments());
        });

        // The first camera choice only requests CAMERA. After that grant, the second choice goes
        // on to the storage permission screen.
        chooseCamera(form);
        assertEquals(Manifest.permission.CAMERA, shadowOf(form).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        chooseCamera(form);
        Intent asks = Device.nextStarted();
        // The started intent must resolve through the package manager, which shows the permission
        // screen is declared in the manifest.
        assertNotNull("declared in the manifest", context.getPackageManager().resolveActivity(asks, 0));
        Activity dexter = Device.start(asks);
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // new int[2] holds two zeros, and PERMISSION_GRANTED is 0, so both storage permissions
        // report as granted.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[2]);
        Device.answerCamera(form);

        RecyclerView list = photoListed(form);
        assertEquals(1, photos.size());
        // The Photo field holds a file URI, and the stored file's parent must be
        // firebase-storage/Cases under the app's files dir.
        File stored = new File(Uri.parse(photos.get(0).get("Photo").toString()).getPath());
        assertEquals(new File(context.getFilesDir(), "firebase-storage/Cases"), stored.getParentFile());
        // The stamp carries the fix that open() set, 18.5204,73.8567.
        assertStamp(form, "18.5204,73.8567");
        // The stamp goes over the photo stretched to the display. This device draws no text and its
        // media store decodes every photo blank, so the picture itself shows neither.
        Bitmap image = BitmapFactory.decodeFile(stored.getPath());
        assertEquals(form.getWindowManager().getDefaultDisplay().getWidth(), image.getWidth());
        assertEquals(form.getWindowManager().getDefaultDisplay().getHeight(), image.getHeight());

        // With a photo listed, Next is accepted and goes to agent remarks. Back then returns to
        // the photo card, whose list holds the row.
        next(form);
        assertEquals(R.id.cvAgentRemarks, shownCard(form));
        form.onBackPressed();
        list.getChildAt(0).findViewById(R.id.imgClose).performClick();
        // The close icon deletes asynchronously, so the test waits for the adapter to empty. The
        // listener's copy must then be empty as well.
        Device.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(photos.isEmpty());

        // An upload that fails, as its photo is gone before it is read, closes its dialog too.
        chooseCamera(form);
        // The permissions were already granted above, so chooseCamera is followed directly by
        // answerCamera.
        Device.answerCamera(form);
        for (File media : new File(context.getCacheDir(), "media").listFiles()) {
            // Each cached media file must be deleted, so the upload finds its photo gone.
            assertTrue(media.delete());
        }
        Device.settle(100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The error on the card's empty field that Next refused. */
    private static String error(View view) {
        // An EditText counts only when it has an error and is empty, so a field filled after an
        // earlier refusal is skipped.
        if (view instanceof EditText && ((EditText) view).getError() != null && ((EditText) view).length() == 0) {
            return ((EditText) view).getError().toString();
        }
        // Otherwise the search goes depth first through the children and returns the first match.
        // A leaf view or an empty group gives null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String error = error(((ViewGroup) view).getChildAt(i));
            if (error != null) {
                return error;
            }
        }
        return null;
    }

    /** Opens the case's details, as a row tap does, and its form of the type given from the Start button, with a GPS fix at hand. */
    private static Activity open(String id, Class<? extends Activity> type) throws Exception {
        // Location permission and the fix are set before the form opens. The same coordinates
        // appear later in the photo stamp.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Device.fix(18.5204, 73.8567);
        Activity form = openFromDetails(id, type);
        Device.settle(100);
        return form;
    }

    private static void next(Activity form) {
        // Every press of Next is followed by idling the main looper, so work posted by the click
        // has run before the caller checks the card or the toast.
        form.findViewById(R.id.btnNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DocumentReference document(String id) {
        // Case documents are keyed by case id. An id that holds slashes, as in the closed forms
        // test, reaches a subcollection document instead.
        return FirebaseFirestore.getInstance().collection("Case").document(id);
    }

    private static void assertAnswers(String id, String... keysAndValues) throws Exception {
        // Reads the case once, then checks key and value pairs, with the key also serving as the
        // failure message. An odd count of arguments ends in an index error, and a missing key
        // reads as null, which fails against any expected string, even an empty one.
        Task<DocumentSnapshot> read = document(id).get();
        Device.waitFor(read::isComplete);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            assertEquals(keysAndValues[i], keysAndValues[i + 1], read.getResult().get(keysAndValues[i]));
        }
    }

    /** Answers kept from an earlier visit, as the form merges them. */
    private static void save(String id, String... keysAndValues) throws Exception {
        // A later pair overwrites an earlier one with the same key. Merge keeps every field not
        // named, so seeding QPersonStability alone leaves the rest of the case as it was.
        Map<String, Object> answers = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            answers.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        Task<Void> saved = document(id).set(answers, SetOptions.merge());
        Device.waitFor(saved::isComplete);
    }

    /** A case never answered. */
    private static void wipe(String id) throws Exception {
        Task<Void> wiped = document(id).delete();
        // waitFor blocks until the delete completes, so the form opened next cannot read the old
        // answers.
        Device.waitFor(wiped::isComplete);
    }
}
