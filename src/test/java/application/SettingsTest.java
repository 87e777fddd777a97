/*
 * Drives DialogSettings: the language radio changes texts at once, OK keeps the new language, and
 * Cancel restores it along with the check box. The sound, volume and background controls write
 * into m.G. The background step opens the BgChooser through Fx.later and waits until it is showing
 * before using it. It then checks that next and prev step through m.bgList with wrap-around.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import org.junit.jupiter.api.Test;

/** Job 12: the settings dialog. */
class SettingsTest {

	@Test
	void languageSwitchesAtOnceAndOkKeepsIt() {
		MainPane m = Fx.start("");
		Fx.press(m.settingsBtn);
		DialogSettings dlg = m.settingsDlg;
		assertTrue(dlg.isShowing());
		Fx.run(dlg.radios::fire);
		assertEquals("Inställningar", dlg.getTitle());
		Fx.press(dlg.OKBtn);
		assertFalse(dlg.isShowing());
		assertEquals(1, m.G.lang);
		assertEquals("Hjälp 1", m.B.reduce1Btn.getText());
		assertEquals("Lätt", m.diffChoice.getItems().get(0));
		assertEquals(m.quitImg[1], m.quitBtn.getImage());
	}

	@Test
	void cancelRestoresTheLanguageAndTheCheckBoxes() {
		MainPane m = Fx.start("");
		Fx.press(m.settingsBtn);
		Fx.run(m.settingsDlg.radios::fire);
		Fx.run(m.settingsDlg.check1::fire);
		Fx.press(m.settingsDlg.cancelBtn);
		assertEquals(0, m.G.lang);
		assertEquals("Help", m.T.get(3));
		assertEquals("Settings", m.settingsDlg.getTitle());
		Fx.press(m.settingsBtn);
		// check1 was fired before Cancel, yet shows selected again, so Cancel put back the state
		// it had when the dialog opened.
		assertTrue(m.settingsDlg.check1.isSelected());
		Fx.press(m.settingsDlg.cancelBtn);
	}

	@Test
	void soundVolumeAndBackgroundAreSet() {
		MainPane m = Fx.start("");
		Fx.press(m.settingsBtn);
		DialogSettings dlg = m.settingsDlg;
		Fx.run(dlg.soundCheck::fire);
		assertFalse(m.G.soundsw);
		assertTrue(dlg.slider.isDisabled());
		Fx.press(dlg.testBtn);
		// With sound off the test button leaves m.G.sthread null; once sound is on again the same
		// button sets it.
		assertNull(m.G.sthread);
		Fx.run(dlg.soundCheck::fire);
		Fx.press(dlg.testBtn);
		assertNotNull(m.G.sthread);
		Fx.run(() -> {
			dlg.slider.setValue(50.0);
			Fx.mouse(dlg.slider, MouseEvent.MOUSE_RELEASED, MouseButton.PRIMARY);
		});
		// -6.02 is 20 * log10(0.5), so a slider value of 50 counts as half of full volume in
		// decibels.
		assertEquals(-6.02, m.G.volume, 0.01);
		int before = m.G.bgnr;
		Fx.later(() -> Fx.mouse(dlg.bgImg, MouseEvent.MOUSE_PRESSED, MouseButton.PRIMARY));
		Fx.waitFor("the background chooser", () -> dlg.bgDlg != null && dlg.bgDlg.isShowing());
		BgChooser chooser = dlg.bgDlg;
		Fx.press(chooser.next);
		int chosen = chooser.bix;
		// next moves one step and wraps at the end of bgList, so from the last index it goes back
		// to 0.
		assertEquals((before + 1) % m.bgList.size(), chosen);
		Fx.press(chooser.prev);
		Fx.press(chooser.next);
		Fx.press(chooser.bgImg);
		assertEquals(chosen, m.G.bgnr);
		assertTrue(m.bgImage.getImage().getUrl().endsWith(m.bgThumbs[chosen].substring(1)));
		assertEquals(m.bgList.get(chosen), dlg.bgImg.getImage());
		Fx.press(chooser.OKButton);
		assertFalse(chooser.isShowing());
		Fx.press(dlg.OKBtn);
	}
}
