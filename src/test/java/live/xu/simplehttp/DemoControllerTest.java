/*
 * Exercises each /demo endpoint through MockMvc against the full Spring Boot context, checking
 * status codes and response bodies. Two helpers do the shared work: expect requires 200 and an
 * exact literal body, while expectUserBack sends the USER JSON and requires the same JSON back.
 * The other tests check only a status, compare JSON directly, or catch a thrown exception.
 */
package live.xu.simplehttp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest
@AutoConfigureMockMvc
class DemoControllerTest {

    /**
     * Request body for expectUserBack; because the comparison is strict, the response must carry
     * exactly these three fields with these values.
     */
    private static final String USER = "{\"id\":3,\"userName\":\"dan\",\"age\":30}";

    @Autowired
    private MockMvc mvc;

    /**
     * Passes only when the status is 200 and the body matches character for character; no content
     * type is set here, so callers add it to the builder.
     */
    private void expect(MockHttpServletRequestBuilder request, String body) throws Exception {
        mvc.perform(request).andExpect(status().isOk()).andExpect(content().string(body));
    }

    /**
     * Adds the JSON content type and the USER body to a builder of any HTTP method, then compares
     * with strict mode, so an extra or missing field fails while field order does not matter.
     */
    private void expectUserBack(MockHttpServletRequestBuilder request) throws Exception {
        mvc.perform(request.contentType(MediaType.APPLICATION_JSON).content(USER)).andExpect(status().isOk()).andExpect(content().json(USER, true));
    }

    @Test
    void helloParams() throws Exception {
        expect(get("/demo/helloParams").param("userName", "alice"), "hello alice");
        // Without userName the endpoint answers 400, so that parameter is required.
        mvc.perform(get("/demo/helloParams")).andExpect(status().isBadRequest());
    }

    @Test
    void helloParamsWithToken() throws Exception {
        expect(get("/demo/helloParamsWithToken?userName=bob").header("token", "t1").header("token2", "t2"), "hello bob token t1 token2 t2");
        // With both headers absent, each one appears as null in the text, so neither header is
        // required.
        expect(get("/demo/helloParamsWithToken?userName=bob"), "hello bob token null token2 null");
    }

    @Test
    void helloPath() throws Exception {
        // The two spaces before X-A belong to the expected body, and the header is echoed as
        // name=value.
        expect(get("/demo/helloPath/carol").header("X-A", "1"), "hello carol header  X-A=1");
    }

    @Test
    void getByUserId() throws Exception {
        // The path id appears both as id and inside the generated name, while strict mode requires
        // age to be present with a null value.
        mvc.perform(get("/demo/getByUserId/7")).andExpect(content().json("{\"id\":7,\"userName\":\"用户7\",\"age\":null}", true));
    }

    @Test
    void postString() throws Exception {
        expect(post("/demo/postString").contentType(MediaType.TEXT_PLAIN).content("some body"), "some body");
    }

    @Test
    void createUser() throws Exception {
        expectUserBack(post("/demo/createUser"));
    }

    @Test
    void modifyUser() throws Exception {
        expectUserBack(put("/demo/modifyUser"));
    }

    @Test
    void patchUser() throws Exception {
        expectUserBack(patch("/demo/patchUser"));
    }

    @Test
    void uploadFileAndBytes() throws Exception {
        // The uploaded file holds two lines, yet only the first line, without its newline, is
        // expected back.
        expect(multipart("/demo/uploadFile").file(new MockMultipartFile("file", "two.txt", "text/plain", "first\nsecond\n".getBytes())), "first");
        // Raw octet-stream bytes come back unchanged as text.
        expect(post("/demo/uploadBytes").contentType(MediaType.APPLICATION_OCTET_STREAM).content("hello"), "hello");
    }

    @Test
    void formData() throws Exception {
        // Form fields are bound by name and returned as JSON, with age turned from the string 22
        // into a number.
        mvc.perform(post("/demo/formData").contentType(MediaType.APPLICATION_FORM_URLENCODED).content("id=4&userName=eve&age=22"))
                .andExpect(content().json("{\"id\":4,\"userName\":\"eve\",\"age\":22}", true));
    }

    @Test
    void string() throws Exception {
        expect(post("/demo/string").contentType(MediaType.TEXT_PLAIN).content("abc"), "{\"data\":\"abc\"}");
        // The same body sent without a content type gets 400.
        mvc.perform(post("/demo/string").content("abc")).andExpect(status().isBadRequest());
    }

    @Test
    void deleteAndDeleteByParam() throws Exception {
        expect(delete("/demo/delete/9"), "删除用户：9");
        expect(delete("/demo/deleteByParam").param("userId", "10"), "删除用户：10");
        // A userId that is not numeric fails conversion and gives 400.
        mvc.perform(delete("/demo/deleteByParam").param("userId", "x")).andExpect(status().isBadRequest());
    }

    @Test
    void getByUserId2() throws Exception {
        // Same lookup as getByUserId, but the user sits inside a data field.
        mvc.perform(get("/demo/getByUserId2/8")).andExpect(content().json("{\"data\":{\"id\":8,\"userName\":\"用户8\",\"age\":null}}", true));
    }

    @Test
    void getException() {
        // The handler's exception escapes perform wrapped in another exception, so its message is
        // read from the cause.
        Exception e = assertThrows(Exception.class, () -> mvc.perform(get("/demo/getException")));
        assertEquals("test exception", e.getCause().getMessage());
    }

    @Test
    void timeoutAnswersWhenInterrupted() throws Exception {
        // MockMvc handles the request on this thread, so the 60-second sleep ends at once.
        Thread.currentThread().interrupt();
        // After the interrupted sleep, the body expected is the word timeout inside data.
        expect(get("/demo/timeout"), "{\"data\":\"timeout\"}");
    }

    @Test
    void statusCodeTest() throws Exception {
        // The statusCode parameter sets the response status, here 418, while the body is still
        // test.
        mvc.perform(get("/demo/statusCodeTest").param("statusCode", "418")).andExpect(status().is(418)).andExpect(content().string("test"));
    }
}
