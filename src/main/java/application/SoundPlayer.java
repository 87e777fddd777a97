package application;

import java.io.File;
import java.util.ArrayList;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;

/**
 * Plays the game's sound effects through Java Sound. Each type has its own letter, and its files
 * are the ones in the sound folder whose names start with that letter and two digits, e.g.
 * W01.wav. The files of a type are played in turn.
 */
public class SoundPlayer {
	ArrayList<ArrayList<File>> clips = new ArrayList<ArrayList<File>>();
	int[] clipIndex;

	public SoundPlayer(String dir, String[] types) {
		clipIndex = new int[types.length];
		File[] files = new File(dir).listFiles();
		for (int i = 0; i < types.length; i++) {
			ArrayList<File> list = new ArrayList<File>();
			if (files != null) {
				for (File f : files) {
					if (f.getName().matches(types[i] + "[0-9]{2}\\..+")) list.add(f);
				}
			}
			list.sort(null);
			clips.add(list);
		}
	}

	/**
	 * Plays the next file of this type on a thread of its own at volume decibels, and returns that
	 * thread; with wait set, only after the sound has ended.
	 */
	public Thread play(int type, boolean wait, float volume) {
		ArrayList<File> list = clips.get(type);
		if (list.isEmpty()) {
			System.out.println("No sound file of type " + type);
			return null;
		}
		File file = list.get(clipIndex[type]);
		clipIndex[type] = (clipIndex[type] + 1) % list.size();
		Thread thread = new Thread(() -> playClip(file, volume));
		thread.start();
		if (wait) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return thread;
	}

	void playClip(File file, float volume) {
		try (AudioInputStream in = AudioSystem.getAudioInputStream(file); Clip clip = AudioSystem.getClip()) {
			clip.open(in);
			if (clip.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
				// The settings slider at 0 stores -Infinity, so the value is kept within the range.
				FloatControl gain = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
				gain.setValue(Math.max(gain.getMinimum(), Math.min(gain.getMaximum(), volume)));
			}
			clip.start();
			Thread.sleep(clip.getMicrosecondLength() / 1000);
			clip.drain();
		} catch (Exception e) {
			System.out.println("Sound error: " + file + ": " + e);
		}
	}
}
