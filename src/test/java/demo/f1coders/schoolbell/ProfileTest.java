/*
 * Signs in as Diya, taps the photo in the drawer header and checks that the profile screen it
 * opens shows her name, class, roll number, PRN and contact. Each value is checked in the exact
 * form the screen writes it, including the label text and the double space after Class.
 */
package demo.f1coders.schoolbell;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import demo.f1coders.schoolbell.Activity.sutdent_profile_Activity;

/** The child's profile, opened from the photo in the drawer's header. */
public class ProfileTest extends AppHarness {

    @Test
    public void headerPhotoOpensTheStoredChildsDetails() {
        signIn(DIYA).findViewById(R.id.profile_image_header).performClick();
        sutdent_profile_Activity profile = next(sutdent_profile_Activity.class);
        assertEquals("Diya Sharma", IdCardTest.text(profile, R.id.profile_name));
        assertEquals("Class  IV (B)", IdCardTest.text(profile, R.id.profile_class));
        assertEquals("Roll number : 7", IdCardTest.text(profile, R.id.profile_rollnumber));
        assertEquals("PRN : PRN21046", IdCardTest.text(profile, R.id.profile_prn));
        assertEquals("Contact : 9876500011", IdCardTest.text(profile, R.id.profile_contact));
    }
}
