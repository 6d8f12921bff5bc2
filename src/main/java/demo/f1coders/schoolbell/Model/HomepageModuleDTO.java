package demo.f1coders.schoolbell.Model;

/**
 * One module tile of the home grid: name, description and icon URL.
 */
public class HomepageModuleDTO
{

    String ModuleName,ModuleDesc,ModuleAppIcon;

    public HomepageModuleDTO(String moduleName, String moduleDesc, String moduleAppIcon) {
        ModuleName = moduleName;
        ModuleDesc = moduleDesc;
        ModuleAppIcon = moduleAppIcon;
    }

    public String getModuleName() {
        return ModuleName;
    }

    public String getModuleDesc() {
        return ModuleDesc;
    }

    public String getModuleAppIcon() {
        return ModuleAppIcon;
    }
}
