/*
 * Keeps a queue of random notes for a reading drill and judges key presses against them. reset
 * picks a clef and level that index the two tables, next lazily appends notes until the cursor has
 * one and then hands it out, and play checks a key against a queued note. removeFirst drops the
 * head and, like toFirst, rewinds the cursor, so the queue is read again from its start.
 */
package fr.ralbenix.solfaread;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

public class Chopin {

	/**
	 * One queued note: its index into the sound list, and whether a wrong key was pressed for it.
	 */
	public class Note {
		public int note;
		public boolean bad;

		public Note(int note) {
			this.note = note;
			this.bad = false;
		}
	}

	/**
	 * Lowest note per clef (row) and level (column); for clef 2 it is the bottom of a lower half
	 * that ends at 15.
	 */
	int[][] bases = {
			{16, 23, 26, 12, 12},
			{10, 3, 14, 0, 0},
			{12, 8, 4, 0, 0},
			{10, 17, 20, 6, 6},
			{8, 15, 18, 4, 4},
	};

	/**
	 * Count of notes drawn from the base, so clef 0 level 4 gives 12 + nextInt(21), that is 12 to
	 * 32, the last sound index.
	 */
	int[][] ranges = {
			{7, 7, 7, 7, 21},
			{7, 7, 7, 7, 21},
			{8, 16, 24, 33, 33},
			{7, 7, 7, 7, 21},
			{7, 7, 7, 7, 21},
	};

	private int clef;
	private int level;

	private Random random = new Random();
	private ArrayList<Note> notes = new ArrayList<Note>();
	/**
	 * Index of the note next returns; rewinding it to 0 replays queued notes unchanged.
	 */
	private int seek = 0;
	/**
	 * Notes generated since reset; its parity alternates clef 2 between halves, and removeFirst
	 * does not rewind it.
	 */
	private int noteNumber;

	// Sound
	private SoundPool soundPlayer = null;
	private ArrayList<Integer> sounds;
	private int soundError;

	public Chopin(Context context) {
		soundPlayer = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundError = soundPlayer.load(context, R.raw.coin, 0);

		// Index i holds the sound id for note i, so every generated note must stay within 0 to 32.
		sounds = new ArrayList<Integer>();
		sounds.add(soundPlayer.load(context, R.raw.n00, 0));
		sounds.add(soundPlayer.load(context, R.raw.n01, 0));
		sounds.add(soundPlayer.load(context, R.raw.n02, 0));
		sounds.add(soundPlayer.load(context, R.raw.n03, 0));
		sounds.add(soundPlayer.load(context, R.raw.n04, 0));
		sounds.add(soundPlayer.load(context, R.raw.n05, 0));
		sounds.add(soundPlayer.load(context, R.raw.n06, 0));
		sounds.add(soundPlayer.load(context, R.raw.n07, 0));
		sounds.add(soundPlayer.load(context, R.raw.n08, 0));
		sounds.add(soundPlayer.load(context, R.raw.n09, 0));
		sounds.add(soundPlayer.load(context, R.raw.n10, 0));
		sounds.add(soundPlayer.load(context, R.raw.n11, 0));
		sounds.add(soundPlayer.load(context, R.raw.n12, 0));
		sounds.add(soundPlayer.load(context, R.raw.n13, 0));
		sounds.add(soundPlayer.load(context, R.raw.n14, 0));
		sounds.add(soundPlayer.load(context, R.raw.n15, 0));
		sounds.add(soundPlayer.load(context, R.raw.n16, 0));
		sounds.add(soundPlayer.load(context, R.raw.n17, 0));
		sounds.add(soundPlayer.load(context, R.raw.n18, 0));
		sounds.add(soundPlayer.load(context, R.raw.n19, 0));
		sounds.add(soundPlayer.load(context, R.raw.n20, 0));
		sounds.add(soundPlayer.load(context, R.raw.n21, 0));
		sounds.add(soundPlayer.load(context, R.raw.n22, 0));
		sounds.add(soundPlayer.load(context, R.raw.n23, 0));
		sounds.add(soundPlayer.load(context, R.raw.n24, 0));
		sounds.add(soundPlayer.load(context, R.raw.n25, 0));
		sounds.add(soundPlayer.load(context, R.raw.n26, 0));
		sounds.add(soundPlayer.load(context, R.raw.n27, 0));
		sounds.add(soundPlayer.load(context, R.raw.n28, 0));
		sounds.add(soundPlayer.load(context, R.raw.n29, 0));
		sounds.add(soundPlayer.load(context, R.raw.n30, 0));
		sounds.add(soundPlayer.load(context, R.raw.n31, 0));
		sounds.add(soundPlayer.load(context, R.raw.n32, 0));
	}

	public void reset(int mode) {
		Log.d("chopin", String.valueOf(mode));
		// Mode 23 gives clef 2 and level 3; both must be 0 to 4 or next fails on the tables.
		clef = mode / 10;
		level = mode % 10;
		seek = 0;
		notes.clear();
		noteNumber = 0;
	}

	public void toFirst() {
		seek = 0;
	}

	public void removeFirst() {
		if(notes.size() > 0)
			notes.remove(0);

		seek = 0;
	}
	
	public int next() {

		while(notes.size() <= seek) {
			if(clef == 2) {
				// Clef 2 starts on the upper half, as noteNumber starts at 0. At level 0, odd
				// notes are 12 + nextInt(4), 12 to 15, and even ones 16 + nextInt(12 + 8 - 16), 16
				// to 19.
				if(noteNumber % 2 == 1) {
					notes.add(new Note(bases[clef][level] + random.nextInt(16 - bases[clef][level])));
				}
				else {
					notes.add(new Note(16 + random.nextInt(bases[clef][level] + ranges[clef][level] - 16)));
				}
			}
			else {
				notes.add(new Note(bases[clef][level] + random.nextInt(ranges[clef][level])));
			}
			noteNumber += 1;
		}

		return notes.get(seek++).note;
	}

	public int getCurrentIndex() {
		return seek;
	}

	public int getNote(int index) {
		// -1 marks an index outside the queue; play relies on it.
		int note = -1;

		if(index >= 0 && index < notes.size())
			note = notes.get(index).note;

		return note;
	}

	public void setBad(int index) {
		if(index >= 0 && index < notes.size()) {
			notes.get(index).bad = true;
		}
	}
	
	public boolean isBad(int index) {
		boolean bad = false;

		if(index >= 0 && index < notes.size())
			bad = notes.get(index).bad;

		return bad;
	}

	/**
	 * Returns false only when index holds no note; a wrong key still returns true.
	 */
	public boolean play(int key, int index) {
		boolean inQueue = true;
		int note = getNote(index);

		if(note > -1) {
			// The note's name, as the keys number them. For example, note 0 gives 5, and notes 2
			// and 9 give 0.
			int name = (note % 7 + 5) % 7;

			if(name == key) {
				if(soundPlayer != null)
					soundPlayer.play(sounds.get(note), 0.5f, 0.5f, 1, 0, 1.0f);
			} else {
				// Nothing clears the flag, so a later right key leaves the note bad.
				setBad(index);
				if(soundPlayer != null)
					soundPlayer.play(soundError, 0.5f, 0.5f, 1, 0, 1.0f);
			}
		} else {
			inQueue = false;
		}

		return inQueue;
	}
}
