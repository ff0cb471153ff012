/*
 * Mutable bean carrying a user's id, name and age, built empty and then filled through setters;
 * all three fields are boxed types, so any value the request leaves out stays null.
 */
package live.xu.simplehttp.controller.dto;

/**
 * 用户请求参数，由 JSON 请求体或表单字段绑定
 */
public class UserDTO {

    private Long id;

    private String userName;

    private Integer age;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }
}
