/*
 * Immutable user record whose values are fixed by the constructor; its three getters yield the id,
 * userName and age keys that the tests read back as JSON, with a null age shown as null.
 */
package live.xu.simplehttp.controller.vo;

/**
 * 返回给调用方的用户信息
 */
public class UserVo {

    private final Long id;

    private final String userName;

    private final Integer age;

    public UserVo(Long id, String userName, Integer age) {
        this.id = id;
        this.userName = userName;
        this.age = age;
    }

    public Long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public Integer getAge() {
        return age;
    }
}
