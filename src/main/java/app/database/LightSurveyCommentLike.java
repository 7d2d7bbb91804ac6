package app.database;

/**
 * A like the user gave a comment, keyed by commentId (table LightSurveyCommentLikeLog).
 */
public final class LightSurveyCommentLike {

	/**
	 * All fields are final, so a like cannot change once it is built.
	 */
	private final long commentId;

	private final String reNo;

	private final long createdAt;

	public LightSurveyCommentLike(long commentId, String reNo, long createdAt) {
		this.commentId = commentId;
		this.reNo = reNo;
		this.createdAt = createdAt;
	}

	public final long getCommentId() {
		return commentId;
	}

	public final String getReNo() {
		return reNo;
	}

	public final long getCreatedAt() {
		return createdAt;
	}
}
