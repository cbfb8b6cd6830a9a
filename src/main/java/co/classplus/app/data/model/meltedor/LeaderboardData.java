/*
 * One leaderboard row: the user's id, name and image URL, plus their score and rank as plain ints.
 */
package co.classplus.app.data.model.meltedor;

import com.google.gson.annotations.SerializedName;

public class LeaderboardData {
    @SerializedName("userId")
    private String userId;
    @SerializedName("name")
    private String name;
    @SerializedName("imageUrl")
    private String imageUrl;
    /**
     * Both score and rank are primitives, so a row missing either key reads 0 rather than null;
     * rank is stored as given, not computed from score here.
     */
    @SerializedName("score")
    private int score;
    @SerializedName("rank")
    private int rank;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }
    public int getRank() { return rank; }
    public void setRank(int rank) { this.rank = rank; }
}
