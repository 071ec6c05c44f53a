package com.daltania.bean;

/**
 * jar包MANIFEST.MF中的一个主属性（所属jar名称、属性名、属性值）。
 */
public class ManifestMainAttr {

    private String jarName;
    private String name;
    private String value;

    public ManifestMainAttr() {
    }

    public ManifestMainAttr(String jarName, String name, String value) {
        this.jarName = jarName;
        this.name = name;
        this.value = value;
    }

    public String getJarName() {
        return jarName;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "ManifestMainAttr{jarName=" + jarName + ", name=" + name + ", value=" + value + "}";
    }
}
