/*
 * Models one quiz word: its answer text, picture names, hint text, progress flags and the board of
 * candidate letters the player picks from. Fields are written to and read from a Parcel in one
 * fixed order, and boolean flags travel as 1/0 ints. The answer is split into single-character
 * strings, and dropping the separator and punctuation characters gives the clean word.
 * getListCandLetters either rebuilds the board from the saved letter string and three
 * pipe-separated number strings, or builds a fresh shuffled board padded with random vowels and
 * consonants; it also builds a fresh board when the saved letters cannot spell the answer. Several
 * derived values are cached in fields on first use and are not recomputed if mWord or mId change
 * later.
 */
package veldetec.icon.pop.quiz.common.pojo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.mimetra.content.AppConfig;
import com.mimetra.util.ALog;

import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.util.TextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public class Word implements Parcelable {
	
	static final String TAG = "Word";

	public static final int LEVEL_1 = 1;
	
	public static final int LEVEL_2 = 2;
	
	public static final int LEVEL_3 = 3;
	
	public static final int LEVEL_4 = 4;
	
	public static final int LEVEL_5 = 5;
	
	public static final int GUESS_NO = 0;
	
	public static final int GUESS_YES = 1;
	
	public static final int GUESSING_NO = 0;
	
	public static final int GUESSING_YES = 1;
	
	public static final int ENABLE_NO = 0;
	
	public static final int ENABLE_YES = 1;
	
	/**
	 * Default value of mStage, meaning no stage has been assigned.
	 */
	public static final int No_Stage = -1;
	
	public static final int HINT_USE_NO = 0;
	
	public static final int HINT_USE_YES = 1;
	
	public static final String SPACE_TAG = " ";
	
	public static final String SPACE_TAG_TO_PRESENT = "   ";//three spaces.
	
	public static final String BREAK_LINE_TAG = "~";
	
	public static final String CONNECT_WORD_TAG = "-";
	
	public static final String SINGLE_QUOTE_TAG = "'";
	
	public static final String PERIOD_TAG = ".";
	
	public static final String COMMA_TAG = ",";
	
	public static final String AND_TAG = "&";
	
	public static final String CONNECT_WORD_TAG_TO_PRESENT = " -";
	
	public static final String UNIFIED_NAME_PREFIX = "_icon_";
	
	public int mId;
	
	public String mWord;
	
	public String mPic1;
	
	public String mPic2;
	
	public String mPic3;
	
	public String mPic4;
	
	public String mPic5;

	public ArrayList<Picture> mListPics;
	
	public String mCandLetters;
	
	/**
	 * Pipe-separated state numbers, one per candidate letter, in the format getLettStatsAsString
	 * produces; a non-blank value makes getListCandLetters rebuild the saved board instead of
	 * creating one.
	 */
	public String mLettStates;
	
	public String mCandLettPos;
	
	public String mInputPos;
	
	public int mGroup;
	
	public int mLevel;
	
	public int mScore;
	
	public String mCategory;
	
	/**
	 * Cache filled by getCleanWord; getCandidateLetterSize and createCandidateLetterStrings also
	 * assign it.
	 */
	public String mCleanWord = null;
	
	public String mCleanWordWithSpace = null;
	
	public boolean mGuessing = false;
	
	public boolean mHint1Use = false;
	
	public boolean mHint2Use = false;
	
	public boolean mHint3Use = false;
	
	public int mStage = No_Stage;
	
	public boolean mGuess = false;
	
	public boolean mEnable = true;
	
	public String mWordMeta1;
	
	public String mQuest1;
	
	public String mHint1;
	
	public String mHint2;
	
	public String mHint3;
	
	public boolean mHasFullImg;
	
	public String mImageName = null;
	
	protected String mImageCompleteName = null;
	
	/**
	 * The ArrayList of the words in {mWord}. It only contain the digit and number. Which means
	 * it will not contain the word {BREAK_LINE_TAG}. 
	 */
	private ArrayList<String> mListAnsLettersOnlyDigitAndNumber;
	
	private ArrayList<String> mListAnsLetters;
	
	private ArrayList<Letter> mListCandLetters;
	
	public Word() {
		
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them, so a field added to one must be
	 * added to the other at the same position. mWordMeta1, mQuest1, mListPics and the cached lists
	 * are not transferred and keep their defaults.
	 */
	public Word(Parcel in) {
		mId = in.readInt();
		mWord = in.readString();
		mPic1 = in.readString();
		mPic2 = in.readString();
		mPic3 = in.readString();
		mPic4 = in.readString();
		mPic5 = in.readString();
		mCandLetters = in.readString();
		mLettStates = in.readString();
		mCandLettPos = in.readString();
		mInputPos = in.readString();
		mGuessing = in.readInt()==GUESSING_YES;
		mGroup = in.readInt();
		mGuess = in.readInt() == GUESS_YES;
		mLevel = in.readInt();
		mEnable = in.readInt() == ENABLE_YES;
		mStage = in.readInt();
		mScore = in.readInt();
		mCategory = in.readString();
		mHint1 = in.readString();
		mHint1Use = in.readInt() == HINT_USE_YES;
		mHint2 = in.readString();
		mHint2Use = in.readInt() == HINT_USE_YES;
		mHint3 = in.readString();
		mHint3Use = in.readInt() == HINT_USE_YES;
		// mHasFullImg reuses the HINT_USE constants for its 1/0 encoding, matching the writer.
		mHasFullImg = in.readInt() == HINT_USE_YES;
	}
	
	 @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.mId);
		out.writeString(mWord);
		out.writeString(mPic1);
		out.writeString(mPic2);
		out.writeString(mPic3);
		out.writeString(mPic4);
		out.writeString(mPic5);
		out.writeString(mCandLetters);
		out.writeString(mLettStates);
		out.writeString(mCandLettPos);
		out.writeString(mInputPos);
		out.writeInt(mGuessing ? GUESSING_YES : GUESSING_NO);
		out.writeInt(mGroup);
		out.writeInt(mGuess ? GUESS_YES : GUESS_NO);
		out.writeInt(mLevel);
		out.writeInt(mEnable ? ENABLE_YES : ENABLE_NO);
		out.writeInt(mStage);
		out.writeInt(mScore);
		out.writeString(mCategory);
		out.writeString(mHint1);
		out.writeInt(mHint1Use ? HINT_USE_YES : HINT_USE_NO);
		out.writeString(mHint2);
		out.writeInt(mHint2Use ? HINT_USE_YES : HINT_USE_NO);
		out.writeString(mHint3);
		out.writeInt(mHint3Use ? HINT_USE_YES : HINT_USE_NO);
		out.writeInt(mHasFullImg ? HINT_USE_YES : HINT_USE_NO);
	}
	
	/**
	 * Matches the "|" that the get...AsString methods append and that parseCandLettersFromDb
	 * splits on, where it is escaped because split takes a regex.
	 */
	private static final String SEPERATOR_LETTERS = "|";
	
	/**
	 * Caches every character of mWord as a string, separators included; the same list instance is
	 * returned each time, so callers that modify it change the cache.
	 */
	public ArrayList<String> getAnswerStringAsList(){
		if(mListAnsLetters == null){
			String[] s = TextUtil.getEveryCharAsString(mWord);
			mListAnsLetters = new ArrayList<String>(Arrays.asList(s));
		}
		return mListAnsLetters;
	}
	
	/**
	 * Skips the seven tag characters, so an answer such as "ROCK-N~ROLL" yields R,O,C,K,N,R,O,L,L.
	 * The result is cached and shared like the full list.
	 */
	public ArrayList<String> getAnswerStringAsListOnlyDigitAndNumber(){
		if(mListAnsLettersOnlyDigitAndNumber == null){
			String[] s = TextUtil.getEveryCharAsString(mWord);
			mListAnsLettersOnlyDigitAndNumber = new ArrayList<String>();
			for(String l : s){
				if(!l.equals(BREAK_LINE_TAG)
						&& !l.equals(CONNECT_WORD_TAG)
						&& !l.equals(SPACE_TAG)
						&& !l.equals(PERIOD_TAG)
						&& !l.equals(COMMA_TAG)
						&& !l.equals(SINGLE_QUOTE_TAG)
						&& !l.equals(AND_TAG)){
					mListAnsLettersOnlyDigitAndNumber.add(l);
				}
			}
		}
		return mListAnsLettersOnlyDigitAndNumber;
	}
	
	/**
	 * Joins letters with no separator because each tile holds one character, which is the form
	 * parseCandLettersFromDb splits back apart character by character. Needs getListCandLetters to
	 * have filled mListCandLetters first, otherwise the loop throws NullPointerException.
	 */
	public String getCandLettersAsString(){
		StringBuilder sb = new StringBuilder();
		for(Letter l : mListCandLetters){
			sb.append(l.mLetter);
		}
		return sb.toString();
	}
	
	/**
	 * Three tiles in states 1, 2 and 1 give "1|2|1"; the separator is left out after the last
	 * entry.
	 */
	public String getLettStatsAsString(){
		StringBuilder sb = new StringBuilder();
		int state;
		for(int i = 0; i < mListCandLetters.size(); i++){
			state = mListCandLetters.get(i).mState;
			sb.append(state);
			if(i < mListCandLetters.size() - 1){
				sb.append("|");
			}
		}
		return sb.toString();
	}
	
	public String getCandLettPosAsString(){
		StringBuilder sb = new StringBuilder();
		int p;
		for(int i = 0; i < mListCandLetters.size(); i++){
			p = mListCandLetters.get(i).mCandPos;
			sb.append(p);
			if(i < mListCandLetters.size() - 1){
				sb.append("|");
			}
		}
		return sb.toString();
	}
	
	public String getInputPosAsString(){
		StringBuilder sb = new StringBuilder();
		int p;
		for(int i = 0; i < mListCandLetters.size(); i++){
			p = mListCandLetters.get(i).mInputPos;
			sb.append(p);
			if(i < mListCandLetters.size() - 1){
				sb.append("|");
			}
		}
		return sb.toString();
	}
	
	/**
	 * Given the {candletters} to check if the whole digit and alphabet of the word's answer can be 
	 * formed by the letters of {candletters}.
	 * @param candletters
	 * @return true if the word's digit and alphabet of the answer can be formed by the letters of {candletters}. 
	 * false otherwise.
	 */
	private boolean checkIfCorrectAnswerExistInGivenLetters(ArrayList<Letter> candletters){
		// Greedy multiset match: each answer character takes the first case-insensitive candidate
		// and removes it, so one tile cannot satisfy two answer characters. Answer "AA" against
		// tiles A,B fails on the second A.
		boolean correct = false;
		ArrayList<String> correctStrings = getAnswerStringAsListOnlyDigitAndNumber();
		ArrayList<String> candStrings = new ArrayList<String>(candletters.size());
		for(Letter letter : candletters){
			candStrings.add(letter.mLetter);
		}
		int matchedCount = 0;
		for(int i = 0; i < correctStrings.size(); i++){
			String correctLetter = correctStrings.get(i);
			String candLetter;
			int matchedIndex = -1;
			for(int j = 0; j < candStrings.size(); j++){
				candLetter = candStrings.get(j);
				if(candLetter.equalsIgnoreCase(correctLetter)){
					matchedIndex = j;
					matchedCount = matchedCount + 1;
					break;
				}
			}
			if(matchedIndex == -1){
				if(ALog.Debugable){
					ALog.i(TAG, "checkIfCorrectAnswerExistInGivenLetters(), " +
							"the passed-in candidate letters does not match the answer - " + 
								correctStrings);
				}
				return false;
			}else{
				// delete this, because we assume it should not be the same letter.
				candStrings.remove(matchedIndex);
			}
		}
		// Reaching this point means every answer character matched, so matchedCount equals the
		// size and the result is true.
		if(matchedCount == correctStrings.size()){
			correct = true;
			if(ALog.Debugable){
				ALog.i(TAG, "checkIfCorrectAnswerExistInGivenLetters(), the passed-in candidate " +
						"letters match the answer - " + correctStrings);
			}
		}
		return correct;
	}
	
	/**
	 * Get the candidate letters of the word. They are parsed from the stored states if there are
	 * any, otherwise newly created.
	 * @param context
	 * @return the candidate letters of the word.
	 */
	public ArrayList<Letter> getListCandLetters(Context context){
		
		// With no saved states, the board is created once and cached, and later calls return the
		// same list.
		if((mLettStates == null || mLettStates.trim().equals(""))){
			if(mListCandLetters == null){
				mListCandLetters = creatNewCandLetters(context);
			}
			return mListCandLetters;
		}
		// With saved states, the board is re-parsed on every call, replacing the list and all
		// Letter objects that callers may hold.
		mListCandLetters = parseCandLettersFromDb(context);
		// A saved board that can no longer spell the answer is discarded for a fresh one.
		if(!checkIfCorrectAnswerExistInGivenLetters(mListCandLetters)){
			mListCandLetters = creatNewCandLetters(context);
		}
		return mListCandLetters;
	}
	
	/**
	 * Fresh tiles all start as candidates at their board index, with no input slot.
	 */
	private ArrayList<Letter> creatNewCandLetters(Context context){
		ArrayList<String> clts = createCandidateLetterStrings(context);
		ArrayList<Letter> ls = new ArrayList<Letter>(clts.size());
		String letter;
		Letter l;
		for(int i = 0; i < clts.size(); i++){
			letter = clts.get(i);
			l = new Letter(this);
			l.mState = Letter.STATE_CANDIDATE;
			l.mLetter = letter;
			l.mCandPos = i;
			l.mInputPos = Letter.POS_NOT_IN;
			ls.add(l);
		}
		return ls;
	}
	
	private ArrayList<Letter> parseCandLettersFromDb(Context context){
		ArrayList<Letter> listCandLetters;
		try {
			// Saved states without saved letters cannot be rebuilt, so a fresh board is used.
			if(mCandLetters == null || mCandLetters.equals("")){
				listCandLetters = creatNewCandLetters(context);
				return listCandLetters;
			}
			
			// Letters are one per character; states and positions are pipe-separated lists that
			// must line up with them index by index.
			ArrayList<String> lts = new ArrayList<String>(Arrays.asList(TextUtil.getEveryCharAsString(mCandLetters)));
			
			String nameInterval = "\\|";
			ArrayList<String> states = new ArrayList<String>(Arrays.asList(this.mLettStates.split(nameInterval)));
			ArrayList<String> candPos = new ArrayList<String>(Arrays.asList(this.mCandLettPos.split(nameInterval)));
			ArrayList<String> inputPos = new ArrayList<String>(Arrays.asList(this.mInputPos.split(nameInterval)));
			
			listCandLetters = new ArrayList<Letter>(lts.size());
			
			Letter l;
			// If any pipe list is shorter than the letters, or holds a non-number, the resulting
			// exception is caught below.
			for(int i=0;i<lts.size();i++){
				l = new Letter(this);
				l.mLetter = lts.get(i);
				l.mState = Integer.valueOf(states.get(i));
				l.mCandPos = Integer.valueOf(candPos.get(i));
				l.mInputPos = Integer.valueOf(inputPos.get(i));
				listCandLetters.add(l);
			}
			return listCandLetters;
		} catch (Exception e) {
			ALog.e(TAG, e.getMessage());
			e.printStackTrace();
		}
		
		// if the program is wrong at some stage, then we should return this one.
		listCandLetters = creatNewCandLetters(context);
		return listCandLetters;
	}
	
	/**
	 * Later checks override earlier ones, so the shortest threshold that fits wins. Tracing it:
	 * clean length 20 gives 24, length 12 gives 16, and length 8 gives 14, or 12 in the riddle
	 * configurations. When is4Pics1Word_4 is true the size is 12 regardless of length.
	 */
	public int getCandidateLetterSize(Context context){
		int size;
		if(!AppConfig.is4Pics1Word_4(context)){
			// Side effect: makes sure the clean-word cache is filled.
			mCleanWord = getCleanWord();
			if(mCleanWord.length() <= 24){
				size = CANDIDATE_LETTER_SIZE_BIG;
			}else{
				size = CANDIDATE_LETTER_SIZE;
			}
			if(mCleanWord.length() <= 16){
				size = CANDIDATE_LETTER_SIZE;
			}
			if(mCleanWord.length() <= 10){
				if(!AppConfig.isRiddle_1(context) && !AppConfig.isRiddle_2(context)){
					size = CANDIDATE_LETTER_SIZE_SMALL;
				}
				else{
					size = CANDIDATE_LETTER_SIZE_SMALLEST;
				}
			}
			if(mCleanWord.length() <= 6){
				if(!AppConfig.isRiddle_1(context) && !AppConfig.isRiddle_2(context)){
					size = CANDIDATE_LETTER_SIZE_SMALL;
				}
				else{
					size = CANDIDATE_LETTER_SIZE_SMALLEST;
				}
			}
		}else{
			size = CANDIDATE_LETTER_SIZE_SMALLEST;
		}
		return size;
	}
	
	/**
	 * Joins the filtered characters through TextUtil and caches the result.
	 */
	public String getCleanWord(){
		if(mCleanWord == null){
			ArrayList<String> words = getAnswerStringAsListOnlyDigitAndNumber();
			mCleanWord = TextUtil.getStringFromArrayList(words);
		}
		return mCleanWord;
	}
	
	public String getCleanWordWithSpace(){
		if(mCleanWordWithSpace == null){
			// First removes each hyphen placed at a line break, then turns each remaining break
			// tag into a space: "SUPER-~MAN" becomes "SUPERMAN" and "NEW~YORK" becomes "NEW YORK".
			// Both patterns are regexes, but they contain no special characters.
			mCleanWordWithSpace = mWord.replaceAll(CONNECT_WORD_TAG + BREAK_LINE_TAG, "").replaceAll(BREAK_LINE_TAG, SPACE_TAG);
		}
		return mCleanWordWithSpace;
	}
	
	/**
	 * The number of candidate letters is given by getCandidateLetterSize(). The letters of the
	 * answer(mCleanWord) are filled up with random vowels and consonants, then shuffled.
	 * @return a list of candidate letters
	 */
	private ArrayList<String> createCandidateLetterStrings(Context context){
		mCleanWord = getCleanWord();
			
		int candidateLetterSize = getCandidateLetterSize(context);
		// Padding count: a board of 14 with a 5-letter answer needs 9 extras, split into 4 vowels
		// (9 / 2) and 5 consonants.
		int letter2Get = candidateLetterSize - mCleanWord.length();
		
		// half of the additional letters are vowels.
		int count2GetVowels = letter2Get / 2;
		// the rest are consonants.
		int count2GetConsonants = letter2Get - count2GetVowels;
		
		String[] candidateVowels = getRandomStrings(VOWELS, count2GetVowels);
		String[] candidateConsonants = getRandomStrings(CONSONANTS, count2GetConsonants);
		String[] answer = TextUtil.getEveryCharAsString(mCleanWord);
		
		// Every entry is upper-cased so the board shows one case; the answer check compares
		// case-insensitively anyway.
		String[] canLettersArray = new String[candidateVowels.length + candidateConsonants.length + answer.length];
		int aIndex = 0;
		for(int i=0;i<candidateVowels.length;i++){
			canLettersArray[aIndex] = candidateVowels[i].toUpperCase();
			aIndex++;
		}
		for(int i=0;i<candidateConsonants.length;i++){
			canLettersArray[aIndex] = candidateConsonants[i].toUpperCase();
			aIndex++;
		}
		for(int i=0;i<answer.length;i++){
			canLettersArray[aIndex] = answer[i].toUpperCase();
			aIndex++;
		}
		ArrayList<String> canLetters = new ArrayList<String>(Arrays.asList(canLettersArray));
		// Shuffling mixes the answer letters among the padding so their order reveals nothing.
		Collections.shuffle(canLetters);
		return canLetters;
	}

	/**
	 * Get the random strings(count) from source.
	 * @param source
	 * @param count
	 * @return the random strings according to expected count.
	 */
	private static String[] getRandomStrings(String[] source, int count) {
		// Draws with replacement, so repeats are possible; a count of 0 gives an empty array. A
		// new Random is created on each call.
		String[] s = new String[count];
		Random r = new Random();
		for(int i = 0; i < count; i++){
			int index2Get = r.nextInt(source.length);
			s[i] = source[index2Get];
		}
		return s;
	}
	
	private static final String[] CONSONANTS = new String[] { "b", "c", "d",
			"f", "g", "h", "j", "k", "l", "m", "n", "p", "q", "r", "s", "t",
			"v", "w", "x", "y", "z" };

	private static final String[] VOWELS = new String[] { "a", "e", "i", "o",
			"u" };
	
	public static final int CANDIDATE_LETTER_SIZE = 16;
	
	public static final int CANDIDATE_LETTER_SIZE_BIG = 24;
	
	public static final int CANDIDATE_LETTER_SIZE_SMALL = 14;
	
	public static final int CANDIDATE_LETTER_SIZE_SMALLEST = 12;
	
	/**
	 * Uses the same name as the main picture.
	 */
	public String getHelpImageName(){
		return getImageName();
	}
	
	public String getImageName(){
		if(mImageName == null){
			// mId 42 gives "_icon_42"; the name is cached, so a later change to mId is not
			// reflected.
			mImageName = UNIFIED_NAME_PREFIX + mId;
		}
		return mImageName;
	}
	
	public String getImageCompleteName(){
		if(mImageCompleteName == null){
			// Same scheme with a "_c" suffix, for example "_icon_42_c", and cached the same way.
			mImageCompleteName = UNIFIED_NAME_PREFIX + mId + "_c";
		}
		return mImageCompleteName;
	}
	
	/**
	 * An answer containing the break tag is laid out on two rows.
	 */
	public boolean isTowRows(){
		return mWord.indexOf(BREAK_LINE_TAG) != -1; 
	}
	
	/**
	 * One tile on the board: mState takes one of the STATE_ values, mCandPos is its index on the
	 * board and mInputPos is its slot in the answer, or POS_NOT_IN when it has not been placed.
	 */
	public static class Letter{
		
		public static final int STATE_CANDIDATE = 1;
		
		public static final int STATE_INPUT = 2;
		
		public static final int STATE_REMOVE = 4;
		
		public static final int POS_NOT_IN = -1;
		
		public static final int STATE_REVEAL = 3;
		
		public String mLetter;
		
		public int mState;
		
		public int mCandPos;
		
		public int mInputPos;
		
		public Word mParentWord;
		
		/**
		 * Each tile keeps a reference to the word that owns it.
		 */
		protected Letter(Word word){
			mParentWord = word;
		}
	}

	public static class NoLetter{
		
	}
	
	/**
	 * Android's Parcelable mechanism looks up this field to rebuild Word instances through the
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator<Word> CREATOR = new Parcelable.Creator<Word>(){

		@Override
		public Word createFromParcel(Parcel source) {
			return new Word(source);
		}

		@Override
		public Word[] newArray(int size) {
			return new Word[size];
		}
	};
	
	public String getQuest(){
		// The base implementation always throws, so any word type that has question text must
		// override this.
		throw new IllegalStateException("Wrong state! This method should be in the object of WordRiddle!");
	}
	
	
	/**
	 * Matches prefixes of the lower-cased category: a null category maps to the celebrity label,
	 * "Countries" starts with "countr" and maps to the country label, and "TV Shows" maps to the
	 * film label. A category matching no prefix is returned lower-cased rather than as a localized
	 * label.
	 */
	public String getSimpleCategory(Context context){
		String category;
		if(mCategory == null){
			category = context.getString(R.string.category_celebrity);
		}else{
			category = mCategory.toLowerCase();
			if(category.startsWith("famous")){
				category = context.getString(R.string.category_celebrity);
			}else if(category.startsWith("tv")){
				category = context.getString(R.string.category_film);
			}else if(category.startsWith("city")){
				category = context.getString(R.string.category_city);
			}else if(category.startsWith("countr")){
				category = context.getString(R.string.category_country);
			}else if(category.startsWith("brand")){
				category = context.getString(R.string.category_brand);
			}else if(category.startsWith("character")){
				category = context.getString(R.string.category_character);
			}
		}
		
		return category;
	}
}
