package com.solraria.kaas.library.external;

public class SessionResponse {

    /**
     * The SessionResponse Token
     */
    private final String token;

    /**
     * @param token the Session token
     */
    private SessionResponse(String token) {
        // The token is stored as given, including null, and it cannot be changed afterwards.
        this.token = token;
    }

    /**
     * Creates a SessionResponse
     *
     * @param token the Session Token
     * @return SessionResponse
     */
    public static SessionResponse with(String token) {
        return new SessionResponse(token);
    }

    public String getToken() {
        return this.token;
    }
}
