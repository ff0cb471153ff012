/*
 * Starts the Spring Boot application; component scanning from this package picks up the controller
 * subpackage.
 */
package live.xu.simplehttp;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class DemoWebServerApplication {
    public static void main(String[] args) {
        SpringApplication.run(DemoWebServerApplication.class, args);
    }
}
