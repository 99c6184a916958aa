/*
 * Sets up stateless, token-based security for application requests. Every request must be
 * authenticated, and LoginAuthorizationFilter first turns a bearer token into an authenticated
 * user. The shared entry point answers failed authentication and the access-denied handler answers
 * refused access. The authentication manager is also exposed as a bean for the authorization
 * server and the filter.
 */
package com.dorvonor.oauth.config;

import com.dorvonor.oauth.filter.LoginAuthorizationFilter;
import com.dorvonor.oauth.handler.*;
import com.dorvonor.oauth.provider.UsernameAuthProvider;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.*;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

@Configuration
public class WebSecurityConfiguration extends WebSecurityConfigurerAdapter {

    @Autowired
    private UsernameAuthProvider usernameAuthProvider;
    @Autowired
    private UserDetailsService userDetailsService;
    @Autowired
    private PasswordEncoder passwordEncoder;
    @Autowired
    private LoginAuthorizationFilter loginAuthorizationFilter;
    @Autowired
    private AccessDeniedAuthenticationEntryPoint authenticationEntryPoint;
    @Autowired
    private BrightAccessDeniedHandler accessDeniedHandler;
    @Autowired
    private BrightLogoutSuccessHandler logoutSuccessHandler;

    @Bean
    @Override
    public AuthenticationManager authenticationManagerBean() throws Exception {
        return super.authenticationManagerBean();
    }

    @Override
    protected void configure(AuthenticationManagerBuilder auth) throws Exception {
        // Registers usernameAuthProvider together with a provider that loads users through
        // userDetailsService and compares passwords with passwordEncoder. The manager tries these
        // providers in turn.
        auth.authenticationProvider(usernameAuthProvider)
                .userDetailsService(userDetailsService)
                .passwordEncoder(passwordEncoder);
    }

    @Override
    protected void configure(HttpSecurity http) throws Exception {
        // There is no session and no CSRF token, because identity comes from the bearer token on
        // each request. The filter sits before UsernamePasswordAuthenticationFilter so the
        // security context is filled before the authorization check. Without it, every request
        // would get the entry point's 401.
        http.csrf().disable()
                .sessionManagement().sessionCreationPolicy(SessionCreationPolicy.STATELESS)
                .and().authorizeRequests().anyRequest().authenticated()
                .and().exceptionHandling()
                .authenticationEntryPoint(authenticationEntryPoint)
                .accessDeniedHandler(accessDeniedHandler)
                .and().logout().logoutSuccessHandler(logoutSuccessHandler)
                .and().addFilterBefore(loginAuthorizationFilter, UsernamePasswordAuthenticationFilter.class);
    }
}
