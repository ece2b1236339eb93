/*
 * A serialisable bean with a name, an age and a birthday, used by the JSON, XML and serialisation
 * tests. The no-argument constructor and setters serve the binding libraries. equals and hashCode
 * compare all three fields by value, so tests can match round-tripped copies with assertEquals.
 */
package cn.peltano.common.util;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A bean for the JSON, XML and serialisation tests.
 */
@XmlRootElement
public class User implements Serializable {
	/**
	 * A fixed serial version keeps stored bytes readable after recompiling.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private Integer age;
	private Date birthday;

	public User() {
	}

	public User(String name, Integer age, Date birthday) {
		this.name = name;
		this.age = age;
		this.birthday = birthday;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	@Override
	public boolean equals(Object obj) {
		// Objects.equals treats two nulls as equal, so beans without an age or a birthday still
		// match.
		return obj instanceof User && Objects.equals(name, ((User) obj).name) && Objects.equals(age, ((User) obj).age)
				&& Objects.equals(birthday, ((User) obj).birthday);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, age, birthday);
	}
}
