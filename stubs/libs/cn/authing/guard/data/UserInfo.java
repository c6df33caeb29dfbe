// Stand-in for the Authing guard SDK (sign-in service client): a signed-in user's tokens.
package cn.authing.guard.data;

public class UserInfo {
    private String idToken;
    private String accessToken;
    private String refreshToken;

    public String getIdToken() { return idToken; }
    public void setIdToken(String idToken) { this.idToken = idToken; }
    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
    public String getRefreshToken() { return refreshToken; }
    public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }
}
