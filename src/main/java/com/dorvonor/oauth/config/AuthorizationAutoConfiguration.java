/*
 * Assembles the OAuth authorization server. It imports the server and web security configurations
 * along with the handlers, filter, provider and user service they use, and scans two entity
 * packages for JPA. It also defines the shared beans: passwords are checked with BCrypt, and
 * tokens are kept in the database behind the application's DataSource. The login filter bean is
 * kept out of the servlet container's automatic filter list.
 */
package com.dorvonor.oauth.config;

import com.dorvonor.oauth.UniqueAuthenticationKeyGenerator;
import com.dorvonor.oauth.filter.LoginAuthorizationFilter;
import com.dorvonor.oauth.handler.AccessDeniedAuthenticationEntryPoint;
import com.dorvonor.oauth.handler.BrightAccessDeniedHandler;
import com.dorvonor.oauth.handler.BrightLogoutSuccessHandler;
import com.dorvonor.oauth.handler.ErrorWebResponseExceptionTranslator;
import com.dorvonor.oauth.provider.UsernameAuthProvider;
import com.dorvonor.oauth.service.DomainUserDetailsService;

import javax.sql.DataSource;

import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.oauth2.provider.token.TokenStore;
import org.springframework.security.oauth2.provider.token.store.JdbcTokenStore;

@Configuration
@EntityScan({"com.dorvonor.oauth.entity", "com.dorvonor.orm.entity"})
@Import(value = {
        AuthorizationServerConfiguration.class,
        WebSecurityConfiguration.class,
        UniqueAuthenticationKeyGenerator.class,
        DomainUserDetailsService.class,
        LoginAuthorizationFilter.class,
        AccessDeniedAuthenticationEntryPoint.class,
        BrightLogoutSuccessHandler.class,
        UsernameAuthProvider.class,
        ErrorWebResponseExceptionTranslator.class,
        BrightAccessDeniedHandler.class
})
public class AuthorizationAutoConfiguration {

    @Bean
    public PasswordEncoder passwordEncoder() {
        // Stored user passwords must already be BCrypt hashes, because the encoder compares a raw
        // password against a hash and a plain-text stored value never matches.
        return new BCryptPasswordEncoder();
    }

    @Bean
    public TokenStore tokenStore(DataSource dataSource, UniqueAuthenticationKeyGenerator keyGenerator) {
        // The token store reads and writes tokens through the injected DataSource, so the token
        // tables must exist in that database.
        JdbcTokenStore tokenStore = new JdbcTokenStore(dataSource);
        // The key generator decides which stored access token a repeat request for the same
        // client, user and scope maps to; replacing the default changes when an existing token is
        // reused rather than a new one issued.
        tokenStore.setAuthenticationKeyGenerator(keyGenerator);
        return tokenStore;
    }

    @Bean
    public FilterRegistrationBean<LoginAuthorizationFilter> loginAuthorizationFilterRegistration(
            LoginAuthorizationFilter filter) {
        FilterRegistrationBean<LoginAuthorizationFilter> registration = new FilterRegistrationBean<>(filter);
        // Spring Boot registers every Filter bean with the servlet container by default; disabling
        // the registration keeps the filter from running on every request outside Spring Security,
        // so it runs only where a security chain adds it.
        registration.setEnabled(false);
        return registration;
    }
}
