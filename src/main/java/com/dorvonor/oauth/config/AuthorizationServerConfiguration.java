/*
 * Configures the OAuth2 authorization server: how client credentials are checked, which client
 * exists, and how the token endpoint authenticates users, stores tokens and renders errors. The
 * client id and secret come from properties. The other collaborators are injected beans, including
 * the authentication manager that WebSecurityConfiguration exposes. A nested configuration adds
 * the custom access-denied handler to the endpoints' own security chain.
 */
package com.dorvonor.oauth.config;

import com.dorvonor.oauth.handler.*;

import org.springframework.beans.factory.annotation.*;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.oauth2.config.annotation.configurers.ClientDetailsServiceConfigurer;
import org.springframework.security.oauth2.config.annotation.web.configuration.*;
import org.springframework.security.oauth2.config.annotation.web.configurers.*;
import org.springframework.security.oauth2.provider.token.TokenStore;

@Configuration
public class AuthorizationServerConfiguration extends AuthorizationServerConfigurerAdapter {

    @Value("${security.oauth2.client.client-id}")
    private String clientId;
    @Value("${security.oauth2.client.client-secret}")
    private String clientSecret;
    @Autowired
    private AuthenticationManager authenticationManager;
    @Autowired
    private UserDetailsService userDetailsService;
    @Autowired
    private PasswordEncoder passwordEncoder;
    @Autowired
    private TokenStore tokenStore;
    @Autowired
    private ErrorWebResponseExceptionTranslator exceptionTranslator;
    @Autowired
    private AccessDeniedAuthenticationEntryPoint authenticationEntryPoint;

    @Override
    public void configure(AuthorizationServerSecurityConfigurer security) {
        // The encoder checks the client secret sent to the token endpoint. The entry point answers
        // requests whose client authentication is missing or wrong.
        security.passwordEncoder(passwordEncoder).authenticationEntryPoint(authenticationEntryPoint);
    }

    @Override
    public void configure(ClientDetailsServiceConfigurer clients) throws Exception {
        // Registers one in-memory client. Its secret is encoded at startup so that it matches what
        // passwordEncoder checks, and only the password and refresh_token grants are allowed.
        clients.inMemory()
                .withClient(clientId)
                .secret(passwordEncoder.encode(clientSecret))
                .authorizedGrantTypes("password", "refresh_token")
                .scopes("all");
    }

    @Override
    public void configure(AuthorizationServerEndpointsConfigurer endpoints) {
        // The password grant needs authenticationManager to check user credentials, and the
        // refresh grant uses userDetailsService to reload the user. Errors raised at the endpoint
        // are turned into responses by exceptionTranslator.
        endpoints.authenticationManager(authenticationManager)
                .userDetailsService(userDetailsService)
                .tokenStore(tokenStore)
                .exceptionTranslator(exceptionTranslator);
    }

    // Set here: the configurer's own denial handler comes too late.
    @Configuration
    static class EndpointSecurityConfiguration extends AuthorizationServerSecurityConfiguration {

        @Autowired
        private BrightAccessDeniedHandler accessDeniedHandler;

        @Override
        protected void configure(HttpSecurity http) throws Exception {
            // The parent builds the endpoint rules first, and the handler is added afterwards so
            // that it applies to that same chain.
            super.configure(http);
            http.exceptionHandling().accessDeniedHandler(accessDeniedHandler);
        }
    }
}
