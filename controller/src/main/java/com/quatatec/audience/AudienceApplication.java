/*
 * Boots the Spring Boot application and registers the MyBatis mapper interfaces under
 * com.quatatec.audience.mapper as beans.
 */
package com.quatatec.audience;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
@MapperScan("com.quatatec.audience.mapper")
public class AudienceApplication {

    public static void main(String[] args) {
        SpringApplication.run(AudienceApplication.class, args);
    }
}
