/*
 * Plain row holder in which only the picture name has logic.
 */
package veldetec.icon.pop.quiz.common.pojo;

/**
 * One row of the pictures table (4-pics games).
 */
public class Picture {
	
	public String mPicName;
	
	public String mAuthor;
	
	public String mFromSite;
	
	/**
	 * "cat_1.jpg" gives "cat_1"; a name without a dot is returned as is.
	 */
	public String getPicNameWithoutPostfix() {
		// lastIndexOf cuts only at the last dot, so "a.b.png" gives "a.b".
		int dot = mPicName.lastIndexOf('.');
		return dot == -1 ? mPicName : mPicName.substring(0, dot);
	}
}
