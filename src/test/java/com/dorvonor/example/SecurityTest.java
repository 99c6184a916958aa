/*
 * Exercises the token endpoint and bearer-protected requests end to end through MockMvc. The
 * helper call posts with an Authorization header, and login runs the password grant and returns
 * the JSON token body. The helpers refresh and bearer pull the refresh token or access token out
 * of that body. A bearer request to "/" that answers 404 has got past security, since nothing
 * handles that path, while a 401 means it was refused.
 */
package com.dorvonor.example;

import static org.springframework.http.HttpHeaders.AUTHORIZATION;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.*;

@SpringBootTest
@AutoConfigureMockMvc
class SecurityTest {

    /**
     * Basic client credentials sent to the token endpoint.
     */
    private static final String CLIENT = "Basic Y2xpZW50OnNlY3JldA==";

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;

    private ResultActions call(String path, String authorization) throws Exception {
        return mvc.perform(post(path).header(AUTHORIZATION, authorization));
    }

    private String login(String username) throws Exception {
        return call("/oauth/token?grant_type=password&password=password&username=" + username, CLIENT)
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
    }

    private ResultActions refresh(String tokens) throws Exception {
        return call("/oauth/token?grant_type=refresh_token&refresh_token=" + JsonPath.read(tokens, "$.refresh_token"),
                CLIENT);
    }

    private ResultActions bearer(String tokens, String path) throws Exception {
        return call(path, "Bearer " + JsonPath.read(tokens, "$.access_token"));
    }

    @Test
    void passwordGrantGivesEachLoginItsOwnToken() throws Exception {
        String first = login("alice");

        // A second login then logs out with its own tokens. The first token must still work, which
        // shows the two logins received different tokens.
        bearer(login("alice"), "/logout");
        bearer(first, "/").andExpect(status().isNotFound());
    }

    @Test
    void refreshGrantGivesNewAccessToken() throws Exception {
        // The access token from the refresh response must be accepted.
        bearer(refresh(login("alice")).andReturn().getResponse().getContentAsString(), "/")
                .andExpect(status().isNotFound());
    }

    @Test
    void tokenErrorsAnswerJson() throws Exception {
        call("/oauth/token?grant_type=password&username=alice&password=wrong", CLIENT)
                .andExpect(content().json("{error:invalid_grant,status:'400',message:'Bad credentials',code:AUTH_403}"));
        call("/oauth/token?grant_type=password&username=dave&password=password", CLIENT)
                .andExpect(status().isBadRequest());
        // An empty Authorization header fails client authentication, and the entry point answers
        // with its JSON body.
        call("/oauth/token", "").andExpect(content().json("{status:'401',error:Unauthorized,code:AUTH_401}"));
        call("/oauth/check_token", CLIENT).andExpect(content().json("{error:access_denied,status:'403'}"));
    }

    @Test
    void bearerRequestNeedsKnownTokenOfActiveUser() throws Exception {
        String tokens = login("eve");

        bearer(tokens, "/").andExpect(status().isNotFound());
        call("/", "Bearer made-up").andExpect(content().json("{status:'401',code:AUTH_401}"));
        // Deactivating the user in the database must cause the still-valid token to be refused,
        // because the filter authenticates the user again on each request.
        jdbc.update("update base_user set active = false where username = 'eve'");
        bearer(tokens, "/").andExpect(status().isUnauthorized());
    }

    @Test
    void logoutRevokesAccessAndRefreshToken() throws Exception {
        String tokens = login("alice");

        bearer(tokens, "/logout").andExpect(status().isOk());
        bearer(tokens, "/").andExpect(status().isUnauthorized());
        // Logout also removed the refresh token, so the refresh grant fails with 400.
        refresh(tokens).andExpect(status().isBadRequest());
    }
}
