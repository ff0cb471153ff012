/*
 * Exposes HTTP endpoints under /demo that show different ways of sending a request and shaping a
 * reply. Each handler is stateless: it reads path variables, query parameters, headers, bodies or
 * uploads, and echoes them back as plain text, a UserVo or a Result wrapper. Other handlers raise
 * an exception, wait a long time or set a status code chosen by the caller.
 */
package live.xu.simplehttp.controller;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletResponse;

import live.xu.simplehttp.controller.dto.UserDTO;
import live.xu.simplehttp.controller.vo.UserVo;
import live.xu.simplehttp.controller.vo.base.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("demo")
public class DemoController {

    private static final Logger log = LoggerFactory.getLogger(DemoController.class);

    // region 请求参数

    /**
     * 请求参数
     */
    @GetMapping("helloParams")
    public String helloParams(@RequestParam("userName") String userName) {
        // The userName parameter is required, so Spring rejects a request without it with 400
        // before this runs.
        return "hello " + userName;
    }

    /**
     * 请求参数+头
     */
    @GetMapping("helloParamsWithToken")
    public String helloParamsWithToken(@RequestParam("userName") String userName, @RequestHeader(value = "token", required = false) String token, @RequestHeader(value = "token2", required = false) String token2) {
        // Both headers are optional; a missing one arrives as null and is printed as the text
        // "null".
        return "hello " + userName + " token " + token + " token2 " + token2;
    }

    /**
     * 请求参数+path+头
     */
    @GetMapping("helloPath/{userName}")
    public String helloPath(@PathVariable("userName") String userName, @RequestHeader Map<String, String> httpHeaders) {
        StringBuilder header = new StringBuilder();
        // Each header becomes " name=value", so headers a=1 and b=2 yield " a=1 b=2"; the map
        // keeps one value per header name.
        httpHeaders.forEach((k, v) -> header.append(" ").append(k).append("=").append(v));
        return "hello " + userName + " header " + header;
    }
    // endregion

    //region 基本类型请求和返回

    @GetMapping("getByUserId/{id}")
    public UserVo getByUserId(@PathVariable("id") Long id) {
        // The name is derived from the id, e.g. id 7 gives "用户7"; age is left null.
        return new UserVo(id, "用户" + id, null);
    }

    @PostMapping(value = "postString")
    public String postString(@RequestBody String body) {
        // Returns the raw request body unchanged, whatever its content type.
        return body;
    }

    // endregion

    //region 表单提交

    @PostMapping(value = "createUser")
    public UserVo createUser(@RequestBody UserDTO userDTO) {
        return new UserVo(userDTO.getId(), userDTO.getUserName(), userDTO.getAge());
    }

    // endregion

    //region 文件请求

    @PostMapping("uploadFile")
    public String uploadFile(MultipartFile file) throws IOException {
        // Only the first line is returned, decoded with the platform default charset; an empty
        // file gives null. The stream is closed on exit.
        try (var reader = new BufferedReader(new InputStreamReader(file.getInputStream()))) {
            return reader.readLine();
        }
    }

    @PostMapping("uploadBytes")
    public String uploadBytes(@RequestBody byte[] bytes) throws IOException {
        // Decodes the bytes with the platform default charset.
        return new String(bytes);
    }

    // endregion

    //region 编码请求

    /**
     * 接收表单编码请求参数
     */
    @PostMapping("formData")
    public UserVo formData(UserDTO userDTO) {
        // Without @RequestBody, the fields are bound from request parameters such as a
        // form-encoded body, not from JSON.
        return new UserVo(userDTO.getId(), userDTO.getUserName(), userDTO.getAge());
    }

    @PostMapping(value = "string")
    public Result<String> string(@RequestBody String str, @RequestHeader("Content-Type") String contentType) {
        // The Content-Type header is required, so a request without it is rejected before this
        // runs.
        return new Result<>(str);
    }

    // endregion

    // region 删除请求

    @DeleteMapping("delete/{userId}")
    public String delete(@PathVariable("userId") Long userId) {
        // A non-numeric path segment fails conversion to Long, and the handler is never reached.
        return "删除用户：" + userId;
    }

    @DeleteMapping("deleteByParam")
    public String deleteByParam(@RequestParam("userId") Long userId) {
        return "删除用户：" + userId;
    }

    //  endregion

    // region PUT请求  更新全部字段
    @PutMapping("modifyUser")
    public UserVo modifyUser(@RequestBody UserDTO userDTO) {
        // Copies all three fields; any field absent from the JSON body becomes null in the reply.
        return new UserVo(userDTO.getId(), userDTO.getUserName(), userDTO.getAge());
    }

    // endregion

    // region PATCH请求 更新部分字段

    @PatchMapping("patchUser")
    public UserVo patchUser(@RequestBody UserDTO userDTO) {
        // Same mapping as the PUT handler, so fields left out of a partial update come back as
        // null.
        return new UserVo(userDTO.getId(), userDTO.getUserName(), userDTO.getAge());
    }

    //  endregion

    // region body中包含复杂json文本

    @GetMapping("getByUserId2/{id}")
    public Result<UserVo> getByUserId2(@PathVariable("id") Long id) {
        return new Result<>(new UserVo(id, "用户" + id, null));
    }

    // endregion

    // region 异常信息返回

    @GetMapping("getException")
    public Result<UserVo> getException() {
        // Always throws, so the reply depends on Spring's exception handling.
        throw new RuntimeException("test exception");
    }

    // endregion

    //region 识别超时请求和取消请求

    @GetMapping("timeout")
    public Result<String> timeout() {
        try {
            // Holds the request thread for 60 seconds; if interrupted, the handler logs the error
            // and still returns "timeout".
            TimeUnit.SECONDS.sleep(60);
        } catch (InterruptedException e) {
            log.error("被中断", e);
        }
        return new Result<>("timeout");
    }

    //endregion

    // region 识别不同的状态码

    @GetMapping("statusCodeTest")
    public String statusCodeTest(@RequestParam("statusCode") int statusCode, HttpServletResponse response) {
        // Uses the caller's status code for the response, while the body stays "test".
        response.setStatus(statusCode);
        return "test";
    }

    // endregion
}
