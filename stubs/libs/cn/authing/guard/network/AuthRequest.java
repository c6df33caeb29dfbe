// Stand-in for the Authing guard SDK (sign-in service client): the OIDC client settings.
package cn.authing.guard.network;

public class AuthRequest {
    String clientId;
    String scope;
    String redirectUrl;

    public void setClient_id(String clientId) { this.clientId = clientId; }
    public void setScope(String scope) { this.scope = scope; }
    public void setRedirectURL(String redirectUrl) { this.redirectUrl = redirectUrl; }
}
